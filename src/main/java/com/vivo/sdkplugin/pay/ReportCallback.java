/*
 * Handles the callback created with code 50202 by reading two parameters, logging both, and
 * reporting an integer to SdkManager.onOverlayStateChanged. Nothing happens when success is false.
 * When it is true, the finally block reports exactly once: the parsed second parameter, or 104 if
 * reading or parsing throws an Exception.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.utils.LOG;

public class ReportCallback
  extends Callback
{
  public ReportCallback()
  {
    super(50202);
  }
  
  @Override
  protected void doExec(Context context, boolean success)
  {
    String tag = decrypt_string.decrypt(new int[] { 50596, 229, 209, 208, 204, 193, 202, 208, 205, 199, 138, 245, 209, 193, 214, 221, 229, 209, 208, 204, 193, 202, 208, 205, 199, 247, 208, 197, 208, 209, 215, 231, 197, 200, 200, 198, 197, 199, 207 });
    if (success) {
      // 103 is reported if parsing fails with an error, 104 if it fails with an exception
      int resultCode = 103;
      try
      {
        String param = getParam(decrypt_string.decrypt(new int[] { 3345, 112, 100, 101, 121, 116, 127, 101, 120, 114, 94, 99, 120, 118, 120, 127, 82, 126, 117, 116 }));
        String result = getParam(decrypt_string.decrypt(new int[] { 63403, 202, 222, 223, 195, 206, 197, 223, 194, 200, 249, 206, 216, 222, 199, 223, 232, 196, 207, 206 }));
        LOG.d(tag, decrypt_string.decrypt(new int[] { 61933, 137, 130, 168, 149, 136, 142, 215, 205, 130, 159, 132, 138, 132, 131, 205, 208, 205 }) + param + decrypt_string.decrypt(new int[] { 8848, 171, 176, 226, 245, 227, 229, 252, 228, 176, 173, 176 }) + result);
        // Integer.valueOf throws NumberFormatException for null or non-numeric text; that is
        // caught below and becomes 104. For example, "7" reports 7 and "abc" reports 104.
        resultCode = Integer.valueOf(result);
      }
      catch (Exception e)
      {
        resultCode = 104;
        LOG.e(tag, decrypt_string.decrypt(new int[] { 55779, 147, 130, 145, 144, 134, 145, 195, 145, 134, 144, 150, 143, 151, 195, 138, 144, 195, 134, 145, 145, 140, 145, 205, 195 }) + e);
      }
      finally
      {
        // Being in finally, this call also runs when an Error escapes the catch, which is when the
        // initial 103 is reported.
        SdkManager.getInstance().onOverlayStateChanged(resultCode);
      }
    }
  }
}
