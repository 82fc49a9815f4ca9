/*
 * Background task that fetches a login QR code. doInBackground fills urlFormat with the app id,
 * nonce, timestamp, scope and signature, downloads it through e.a and parses the bytes with the
 * nested a. Back on the main thread, onPostExecute either hands the decoded image to the listener
 * and starts an f task with the returned n value, or reports the error code through onAuthFinish.
 * a() cancels whichever of the two tasks is current.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

public final class d extends AsyncTask {
    /**
     * The argument order in doInBackground must match these placeholders: appid, noncestr,
     * timestamp, scope, signature.
     */
    private static String urlFormat = "https://open.weixin.qq.com/connect/sdk/qrconnect?appid=%s&noncestr=%s&timestamp=%s&scope=%s&signature=%s";
    private OAuthListener listener;
    /**
     * Stays null until a successful response starts the follow-up task; a() checks it to choose
     * which task to cancel.
     */
    private f pollTask;
    private String scope;
    private String signature;
    private String timestamp;
    private String appId;
    private String nonce;

    public d(String appId, String scope, String nonce, String timestamp, String signature, OAuthListener listener) {
        this.appId = appId;
        this.scope = scope;
        this.nonce = nonce;
        this.timestamp = timestamp;
        this.signature = signature;
        this.listener = listener;
    }

    /**
     * Returns the cancel result of the current task. cancel(true) also interrupts a background
     * thread that is already running.
     */
    public final boolean a() {
        Log.i(decrypt_string.decrypt(new int[]{60361, 132, 160, 170, 187, 166, 132, 186, 174, 231, 154, 141, 130, 231, 142, 172, 189, 152, 155, 138, 166, 173, 172, 157, 168, 186, 162}), decrypt_string.decrypt(new int[]{11177, 202, 200, 199, 202, 204, 197, 253, 200, 218, 194}));
        // Once the follow-up task has started, cancel that one instead of this task
        return pollTask == null ? cancel(true) : pollTask.cancel(true);
    }

    /**
     * Runs off the main thread. The timing around e.a only feeds the debug log. A null or empty
     * response is passed straight to the parser, which maps it to a network error.
     */
    protected final Object doInBackground(Object[] args) {
        Thread.currentThread().setName(decrypt_string.decrypt(new int[]{18147, 172, 147, 134, 141, 176, 135, 136, 164, 134, 151, 178, 177, 160, 140, 135, 134, 183, 130, 144, 136}));
        final String TAG = decrypt_string.decrypt(new int[]{36884, 89, 125, 119, 102, 123, 89, 103, 115, 58, 71, 80, 95, 58, 83, 113, 96, 69, 70, 87, 123, 112, 113, 64, 117, 103, 127});
        Log.i(TAG, decrypt_string.decrypt(new int[]{41661, 217, 210, 244, 211, 255, 220, 222, 214, 218, 207, 210, 200, 211, 217}));
        String url = String.format(urlFormat, appId, nonce, timestamp, scope, signature);
        long startTime = System.currentTimeMillis();
        byte[] response = e.a(url);
        long duration = System.currentTimeMillis() - startTime;
        Log.d(TAG, String.format(decrypt_string.decrypt(new int[]{14030, 170, 161, 135, 160, 140, 175, 173, 165, 169, 188, 161, 187, 160, 170, 226, 238, 187, 188, 162, 238, 243, 238, 235, 189, 226, 238, 186, 167, 163, 171, 238, 173, 161, 160, 189, 187, 163, 171, 170, 238, 243, 238, 235, 170, 230, 163, 189, 231}), new Object[] {
                url, duration
        }));
        // The parser returns an a on every path, so onPostExecute can read m without a null check.
        return a.a(response);
    }

    /**
     * Runs on the main thread with the result of doInBackground. If the task was cancelled,
     * AsyncTask calls onCancelled instead, so this task sends no listener event.
     */
    protected final void onPostExecute(Object result) {
        a resp = (a) result;
        final String TAG = decrypt_string.decrypt(new int[]{53521, 92, 120, 114, 99, 126, 92, 98, 118, 63, 66, 85, 90, 63, 86, 116, 101, 64, 67, 82, 126, 117, 116, 69, 112, 98, 122});
        if (resp.m == OAuthErrCode.WechatAuth_Err_OK) {
            Log.d(TAG, (new StringBuilder(decrypt_string.decrypt(new int[]{54203, 212, 213, 235, 212, 200, 207, 254, 195, 222, 216, 206, 207, 222, 151, 155, 220, 222, 207, 155, 202, 201, 216, 212, 223, 222, 155, 200, 206, 216, 216, 222, 200, 200, 155, 210, 214, 220, 249, 206, 221, 232, 210, 193, 222, 155, 134, 155})).append(resp.s.length)).toString());
            // s is non-empty here, because the parser sets OK only after a non-empty decode. The
            // image reaches listeners before the follow-up task starts.
            listener.onAuthGotQrcode(resp.p, resp.s);
            // pollTask is kept so that a() cancels this follow-up task rather than the one that has
            // already finished.
            pollTask = new f(resp.n, listener);
            // Uses the same executor choice as a.auth, so the follow-up task runs in parallel with
            // other AsyncTasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pollTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                pollTask.execute(new Void[0]);
            }
        } else {
            Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{31124, 251, 250, 196, 251, 231, 224, 209, 236, 241, 247, 225, 224, 241, 184, 180, 243, 241, 224, 180, 229, 230, 247, 251, 240, 241, 180, 242, 245, 253, 248, 184, 180, 219, 213, 225, 224, 252, 209, 230, 230, 215, 251, 240, 241, 180, 169, 180, 177, 231}), new Object[] {
                    resp.m
            }));
            // When the client built this task, listener is its dispatcher, which clears the client's
            // running task before notifying.
            listener.onAuthFinish(resp.m, null);
        }
    }

    /**
     * Parsed response. m is the outcome. When errcode is non-zero, q and r hold the server's code
     * and message. On success, s holds the decoded image, and n and o hold two strings read from
     * the top-level object.
     */
    static final class a {
        public OAuthErrCode m;
        public String n;
        public String o;
        public String p;
        public int q;
        public String r;
        public byte[] s;

        private a() {
        }

        // Parses the JSON response; any failure is reported through the error code field
        public static a a(byte[] respData) {
            // Outcomes: null or empty bytes give NetworkErr. A charset failure, a non-zero
            // errcode, a missing or mistyped key or bad Base64 give NormalErr. An empty image
            // string or an empty decoded image gives JsonDecodeErr. Only a non-empty decoded image
            // sets OK.
            a resp = new a();
            final String TAG = decrypt_string.decrypt(new int[]{34196, 217, 253, 247, 230, 251, 217, 231, 243, 186, 199, 208, 223, 186, 211, 241, 224, 197, 198, 215, 251, 240, 241, 198, 241, 231, 225, 248, 224});
            OAuthErrCode errCode;
            if (respData == null || respData.length == 0) {
                Log.e(TAG, decrypt_string.decrypt(new int[]{8827, 11, 26, 9, 8, 30, 91, 29, 26, 18, 23, 87, 91, 25, 14, 29, 91, 18, 8, 91, 21, 14, 23, 23}));
                errCode = OAuthErrCode.WechatAuth_Err_NetworkErr;
                resp.m = errCode;
            } else {
                String json;
                try {
                    // Decoding with a named charset can throw UnsupportedEncodingException, which
                    // is why this path returns early with NormalErr.
                    json = new String(respData, decrypt_string.decrypt(new int[]{7822, 251, 250, 232, 163, 182}));
                } catch (Exception decodeError) {
                    Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{37982, 46, 63, 44, 45, 59, 126, 56, 63, 55, 50, 114, 126, 60, 43, 55, 50, 58, 126, 13, 42, 44, 55, 48, 57, 126, 56, 63, 55, 50, 114, 126, 59, 38, 126, 99, 126, 123, 45}), decodeError.getMessage()));
                    errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                    resp.m = errCode;
                    return resp;
                }
                try {
                    JSONObject obj = new JSONObject(json);
                    String errMsg;
                    int errcode = obj.getInt(decrypt_string.decrypt(new int[]{55982, 203, 220, 220, 205, 193, 202, 203}));
                    // A non-zero errcode means the server reported a failure. m becomes NormalErr,
                    // and the raw code and message are kept in q and r; optString yields an empty
                    // string when the message key is absent.
                    if (0 != errcode) {
                        Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{19879, 213, 194, 212, 215, 135, 194, 213, 213, 196, 200, 195, 194, 135, 154, 135, 130, 195}), errcode));
                        resp.m = OAuthErrCode.WechatAuth_Err_NormalErr;
                        resp.q = errcode;
                        errMsg = obj.optString(decrypt_string.decrypt(new int[]{25372, 121, 110, 110, 113, 111, 123}));
                        resp.r = errMsg;
                    } else {
                        JSONObject innerObj = obj.getJSONObject(decrypt_string.decrypt(new int[]{26568, 185, 186, 171, 167, 172, 173}));
                        String b64img = innerObj.getString(decrypt_string.decrypt(new int[]{17438, 111, 108, 125, 113, 122, 123, 124, 127, 109, 123, 40, 42}));
                        if (b64img != null && b64img.length() > 0) {
                            // Malformed input throws
                            // IllegalArgumentException, which the catch below reports as a normal
                            // error.
                            byte[] imageRaw = Base64.decode(b64img, Base64.DEFAULT);
                            if (imageRaw != null && imageRaw.length > 0) {
                                resp.m = OAuthErrCode.WechatAuth_Err_OK;
                                resp.s = imageRaw;
                                // These getString calls throw when their keys are missing. The
                                // catch below then replaces m with NormalErr even though s is
                                // already set, so callers must check m rather than s.
                                resp.n = obj.getString(decrypt_string.decrypt(new int[]{8988, 105, 105, 117, 120}));
                                String extra = obj.getString(decrypt_string.decrypt(new int[]{22296, 121, 104, 104, 118, 121, 117, 125}));
                                resp.o = extra;
                                Log.d(TAG, String.format(decrypt_string.decrypt(new int[]{46126, 94, 79, 92, 93, 75, 14, 93, 91, 77, 77, 2, 14, 93, 79, 88, 75, 14, 71, 64, 14, 67, 75, 67, 65, 92, 87, 2, 14, 91, 91, 71, 74, 14, 19, 14, 11, 93, 2, 14, 79, 94, 94, 64, 79, 67, 75, 14, 19, 14, 11, 93, 2, 14, 71, 67, 73, 108, 91, 72, 98, 75, 64, 73, 90, 70, 14, 19, 14, 11, 74}), new Object[] {
                                        resp.n, extra, resp.s.length
                                }));
                            } else {
                                Log.e(TAG, decrypt_string.decrypt(new int[]{22839, 71, 86, 69, 68, 82, 23, 81, 86, 94, 91, 27, 23, 70, 69, 84, 88, 83, 82, 117, 66, 81, 23, 94, 68, 23, 89, 66, 91, 91}));
                                resp.m = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
                            }
                        } else {
                            Log.e(TAG, decrypt_string.decrypt(new int[]{19009, 49, 32, 51, 50, 36, 97, 39, 32, 40, 45, 109, 97, 48, 51, 34, 46, 37, 36, 3, 32, 50, 36, 119, 117, 97, 40, 50, 97, 47, 52, 45, 45}));
                            resp.m = OAuthErrCode.WechatAuth_Err_JsonDecodeErr;
                        }
                    }
                } catch (Exception parseError) {
                    // Catches JSONException from missing or mistyped keys and
                    // IllegalArgumentException from Base64, replacing any m set earlier with
                    // NormalErr.
                    Log.e(TAG, String.format(decrypt_string.decrypt(new int[]{48033, 209, 192, 211, 210, 196, 129, 203, 210, 206, 207, 129, 199, 192, 200, 205, 141, 129, 196, 217, 129, 156, 129, 132, 210}), parseError.getMessage()));
                    errCode = OAuthErrCode.WechatAuth_Err_NormalErr;
                    resp.m = errCode;
                }
            }
            return resp;
        }
    }
}
