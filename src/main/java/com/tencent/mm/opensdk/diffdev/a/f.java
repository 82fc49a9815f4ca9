/*
 * Polls an authorization status endpoint on an AsyncTask background thread and hands the outcome
 * to an OAuthListener. The constructor builds a base URL from the ticket. doInBackground then
 * fetches it repeatedly through e.a and parses each body with a.b. It keeps the latest status in
 * lastStatus so that the next request carries it. Polling stops on a non-OK parse result, on a
 * status equal to g.z, or on cancellation, and onPostExecute passes the final code and auth string
 * to onAuthFinish.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

final class f
  extends AsyncTask<Object, Void, f.a>
{
  /**
   * Status code from the most recent OK response. It stays 0 until the first one arrives, and
   * while it is 0 the request uses the first-poll suffix.
   */
  private int lastStatus;
  private String ticket;
  /**
   * onQrcodeScanned is called from the background polling thread, and onAuthFinish from the main
   * thread via onPostExecute.
   */
  private OAuthListener listener;
  private String url;

  public f(String ticket, OAuthListener listener)
  {
    this.ticket = ticket;
    this.listener = listener;
    // The URL is built once from ticket. Each poll only appends a status suffix to it.
    this.url = String.format(decrypt_string.decrypt(new int[] { 37562, 210, 206, 206, 202, 201, 128, 149, 149, 214, 213, 212, 221, 148, 213, 202, 223, 212, 148, 205, 223, 211, 194, 211, 212, 148, 203, 203, 148, 217, 213, 215, 149, 217, 213, 212, 212, 223, 217, 206, 149, 214, 149, 203, 200, 217, 213, 212, 212, 223, 217, 206, 133, 220, 135, 208, 201, 213, 212, 156, 207, 207, 211, 222, 135, 159, 201 }), ticket);
  }

  /**
   * Loops with no delay between requests. Each request blocks inside e.a for at most the 60-second
   * timeouts.
   */
  @Override
  protected final a doInBackground(Object[] paramArrayOfObject)
  {
    Thread.currentThread().setName(decrypt_string.decrypt(new int[] { 26099, 188, 131, 150, 157, 160, 151, 152, 189, 156, 156, 131, 154, 157, 148, 167, 146, 128, 152 }));
    String ticket = this.ticket;
    String tag = decrypt_string.decrypt(new int[] { 59328, 141, 169, 163, 178, 175, 141, 179, 167, 238, 147, 132, 139, 238, 142, 175, 175, 176, 169, 174, 167, 148, 161, 179, 171 });
    a finalResult;
    OAuthErrCode errCode;
    // A null or empty ticket skips polling and finishes with a normal error.
    if ((ticket != null) && (ticket.length() != 0))
    {
      Log.i(tag, new StringBuilder(decrypt_string.decrypt(new int[] { 48807, 195, 200, 238, 201, 229, 198, 196, 204, 192, 213, 200, 210, 201, 195, 135, 212, 211, 198, 213, 211, 135 })).append(isCancelled()).toString());
      // poll the QR code status until it is confirmed, fails, or the task is cancelled
      while (!isCancelled())
      {
        // The first poll, while lastStatus is still 0, gets a fixed suffix. Later polls append the status
        // from the previous response.
        String requestUrl = new StringBuilder().append(this.url).append(this.lastStatus == 0 ? decrypt_string.decrypt(new int[] { 50084 }) : new StringBuilder(decrypt_string.decrypt(new int[] { 14899, 21, 95, 82, 64, 71, 14 })).append(this.lastStatus).toString()).toString();
        // The timing wraps only the network fetch, and the elapsed milliseconds are logged
        // together with the parsed code and status.
        long startTime = System.currentTimeMillis();
        byte[] response = e.a(requestUrl);
        long endTime = System.currentTimeMillis();
        a result = a.b(response);
        Log.d(tag, String.format(decrypt_string.decrypt(new int[] { 49806, 224, 225, 225, 254, 231, 224, 233, 162, 174, 251, 252, 226, 174, 179, 174, 171, 253, 162, 174, 235, 252, 252, 205, 225, 234, 235, 174, 179, 174, 171, 253, 162, 174, 251, 251, 231, 234, 221, 250, 239, 250, 251, 253, 205, 225, 234, 235, 174, 179, 174, 171, 234, 162, 174, 250, 231, 227, 235, 174, 237, 225, 224, 253, 251, 227, 235, 234, 174, 179, 174, 171, 234, 166, 227, 253, 167 }), requestUrl, result.m.toString(), result.v, endTime - startTime));
        // a.b returns a non-OK code for a null body, undecodable text, bad JSON, or statuses 402,
        // 403, 500 and unknown ones. Any of these ends polling at once with that result.
        if (result.m != OAuthErrCode.WechatAuth_Err_OK)
        {
          Log.e(tag, String.format(decrypt_string.decrypt(new int[] { 37413, 75, 74, 74, 85, 76, 75, 66, 5, 67, 68, 76, 73, 9, 5, 64, 87, 87, 102, 74, 65, 64, 5, 24, 5, 0, 86, 9, 5, 80, 80, 76, 65, 118, 81, 68, 81, 80, 86, 102, 74, 65, 64, 5, 24, 5, 0, 65 }), result.m.toString(), result.v));
          return result;
        }
        // Stored before branching, so the next URL always echoes the status just seen. For
        // example, v = 404 makes the next request append 404 after the fixed prefix.
        this.lastStatus = result.v;
        if (result.v == g.y.getCode())
        {
          this.listener.onQrcodeScanned();
          continue;
        }
        // Only a status equal to g.z and not to g.A ends the loop with success. Any other OK
        // status, such as one matching g.A, loops again immediately without a callback.
        if ((result.v != g.A.getCode()) && (result.v == g.z.getCode()))
        {
          // A finishing status without an auth string is downgraded to NormalErr, so this path
          // never reports OK with an empty code.
          if ((result.u == null) || (result.u.length() == 0))
          {
            Log.e(tag, decrypt_string.decrypt(new int[] { 35627, 69, 68, 68, 91, 66, 69, 76, 11, 77, 74, 66, 71, 7, 11, 72, 68, 69, 77, 66, 89, 70, 11, 92, 66, 95, 67, 11, 74, 69, 11, 78, 70, 91, 95, 82, 11, 72, 68, 79, 78, 10, 10, 10 }));
            result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
          }
          return result;
        }
      }
      // Reached only after cancellation. The result carries Auth_Stopped with a null auth string
      // and v of 0.
      Log.i(tag, decrypt_string.decrypt(new int[] { 10330, 19, 30, 51, 60, 60, 30, 63, 44, 21, 27, 47, 46, 50, 116, 41, 46, 53, 42, 27, 47, 46, 50, 122, 117, 122, 62, 63, 46, 59, 57, 50, 122, 51, 52, 44, 53, 49, 63, 62 }));
      finalResult = new a();
      errCode = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
    }
    else
    {
      Log.e(tag, decrypt_string.decrypt(new int[] { 63197, 175, 168, 179, 253, 187, 188, 180, 177, 241, 253, 168, 168, 180, 185, 253, 180, 174, 253, 179, 168, 177, 177 }));
      finalResult = new a();
      errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
    }
    finalResult.m = errCode;
    return finalResult;
  }

  /**
   * AsyncTask runs this on the main thread and only when the task was not cancelled.
   */
  @Override
  protected final void onPostExecute(a result)
  {
    this.listener.onAuthFinish(result.m, result.u);
  }

  /**
   * Parsed poll result: m is the outcome code, u is the auth string (set only for status 405), and
   * v is the raw status, which stays 0 when it was never read.
   */
  static final class a
  {
    public OAuthErrCode m;
    public String u;
    public int v;

    /**
     * Converts raw bytes to text with a named charset, parses the text as JSON, and maps the
     * integer status to a code. Statuses 404, 405 and 408 give OK, 402 gives Timeout, 403 gives
     * Cancel, and 500 or any other value gives NormalErr.
     */
    public static a b(byte[] response)
    {
      a result = new a();
      String tag = decrypt_string.decrypt(new int[] { 57317, 168, 140, 134, 151, 138, 168, 150, 130, 203, 182, 161, 174, 203, 171, 138, 138, 149, 140, 139, 130, 183, 128, 150, 144, 137, 145 });
      Log.d(tag, decrypt_string.decrypt(new int[] { 32018, 97, 102, 115, 96, 50, 98, 115, 96, 97, 119, 50, 92, 125, 125, 98, 123, 124, 117, 64, 119, 97, 103, 126, 102 }));
      // e.a returns null for HTTP errors as well as connection failures, so all of these are
      // reported as NetworkErr.
      if ((response == null) || (response.length == 0))
      {
        Log.e(tag, decrypt_string.decrypt(new int[] { 55580, 108, 125, 110, 111, 121, 60, 122, 125, 117, 112, 48, 60, 126, 105, 122, 60, 117, 111, 60, 114, 105, 112, 112 }));
        result.m = OAuthErrCode.WechatAuth_Err_NetworkErr;
        return result;
      }
      String charsetName = decrypt_string.decrypt(new int[] { 36393, 92, 93, 79, 4, 17 });
      String text;
      try
      {
        text = new String(response, charsetName);
      }
      catch (Exception exception)
      {
        Log.e(tag, String.format(decrypt_string.decrypt(new int[] { 26584, 168, 185, 170, 171, 189, 248, 190, 185, 177, 180, 244, 248, 186, 173, 177, 180, 188, 248, 139, 172, 170, 177, 182, 191, 248, 190, 185, 177, 180, 244, 248, 189, 160, 248, 229, 248, 253, 171 }), exception.getMessage()));
        result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
        return result;
      }
      try
      {
        JSONObject object = new JSONObject(text);
        // getInt throws when the field is missing or not numeric. The catch below then reports
        // NormalErr and leaves v at 0.
        result.v = object.getInt(decrypt_string.decrypt(new int[] { 20789, 66, 77, 106, 80, 71, 71, 86, 90, 81, 80 }));
        Log.d(tag, String.format(decrypt_string.decrypt(new int[] { 35722, 228, 229, 229, 250, 227, 228, 237, 170, 255, 255, 227, 238, 217, 254, 235, 254, 255, 249, 201, 229, 238, 239, 170, 183, 170, 175, 238 }), Integer.valueOf(result.v)));
        switch (result.v)
        {
        case 402:
          result.m = OAuthErrCode.WechatAuth_Err_Timeout;
          break;
        case 403:
          result.m = OAuthErrCode.WechatAuth_Err_Cancel;
          break;
        case 404:
          result.m = OAuthErrCode.WechatAuth_Err_OK;
          break;
        case 405:
          // confirmed: the response carries the auth code
          result.m = OAuthErrCode.WechatAuth_Err_OK;
          // getString throws when the key is absent, so a 405 without it ends as NormalErr with v
          // already set to 405.
          result.u = object.getString(decrypt_string.decrypt(new int[] { 9441, 150, 153, 190, 130, 142, 133, 132 }));
          break;
        case 408:
          result.m = OAuthErrCode.WechatAuth_Err_OK;
          break;
        case 500:
          result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
          break;
        default:
          result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
          break;
        }
        return result;
      }
      catch (Exception exception)
      {
        Log.e(tag, String.format(decrypt_string.decrypt(new int[] { 27556, 212, 197, 214, 215, 193, 132, 206, 215, 203, 202, 132, 194, 197, 205, 200, 136, 132, 193, 220, 132, 153, 132, 129, 215 }), exception.getMessage()));
        result.m = OAuthErrCode.WechatAuth_Err_NormalErr;
        return result;
      }
    }
  }
}
