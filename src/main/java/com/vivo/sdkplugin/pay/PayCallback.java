/*
 * Turns the command callback created with code 50203 into a VivoPayInfo and passes it to
 * SdkManager.notifyPayResult. doExec calls buildPayInfo, which reads named parameters through the
 * inherited getParam and logs one of them. It returns null unless that parameter equals a fixed
 * string; otherwise it copies parameters one by one into a VivoPayInfo.Builder. doExec ignores the
 * success flag and forwards whatever buildPayInfo returns, null included.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback
  extends Callback
{
  public PayCallback()
  {
    // 50203 is handed to the base Callback constructor; ReportCallback passes 50202 in the same
    // way.
    super(50203);
  }
  
  private VivoPayInfo buildPayInfo()
  {
    // This parameter acts as a gate: it is logged, then compared below before any pay data is
    // read.
    String param = getParam(decrypt_string.decrypt(new int[] { 10266, 104, 127, 105, 111, 118, 110, 89, 117, 126, 127 }));
    String str = decrypt_string.decrypt(new int[] { 8180, 151, 134, 145, 149, 128, 145, 162, 157, 130, 155, 164, 149, 141, 189, 154, 146, 155, 212, 134, 145, 128, 183, 155, 144, 145, 212, 201, 212 }) + param;
    LOG.d(decrypt_string.decrypt(new int[] { 50958, 111, 123, 122, 102, 107, 96, 122, 103, 109, 32, 91, 96, 103, 97, 96, 92, 107, 99, 97, 122, 107, 94, 111, 119, 73, 111, 99, 107, 65, 124, 106, 107, 124, 71, 96, 104, 97, 77, 111, 98, 98, 108, 111, 109, 101 }), str);
    // TextUtils.equals compares by content, so any value other than the fixed string makes
    // buildPayInfo return null, and doExec still forwards that null.
    if (!TextUtils.equals(param, decrypt_string.decrypt(new int[] { 50326, 166 }))) {
      return null;
    }
    // Each setter receives the raw string from getParam, with no conversion or check here.
    VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
    builder.setAppId(getParam(decrypt_string.decrypt(new int[] { 6208, 33, 48, 48, 9, 36 })));
    builder.setCpOrderNo(getParam(decrypt_string.decrypt(new int[] { 30687, 188, 175, 144, 173, 187, 186, 173, 145, 170, 178, 189, 186, 173 })));
    builder.setProductName(getParam(decrypt_string.decrypt(new int[] { 9539, 51, 49, 44, 39, 54, 32, 55, 13, 34, 46, 38 })));
    builder.setProductDesc(getParam(decrypt_string.decrypt(new int[] { 59847, 183, 181, 168, 163, 178, 164, 179, 131, 162, 180, 164 })));
    builder.setOrderAmount(getParam(decrypt_string.decrypt(new int[] { 37506, 237, 240, 230, 231, 240, 195, 239, 237, 247, 236, 246 })));
    builder.setVivoSignature(getParam(decrypt_string.decrypt(new int[] { 40890, 204, 211, 204, 213, 233, 211, 221, 212, 219, 206, 207, 200, 223 })));
    builder.setExtUid(getParam(decrypt_string.decrypt(new int[] { 37657, 124, 97, 109, 108, 112, 125 })));
    builder.setNotifyUrl(getParam(decrypt_string.decrypt(new int[] { 19321, 23, 22, 13, 16, 31, 0, 44, 11, 21 })));
    builder.setExpireTime(getParam(decrypt_string.decrypt(new int[] { 33856, 37, 56, 48, 41, 50, 37, 20, 41, 45, 37 })));
    // This extra pair is a fixed key and a fixed value; neither is read from the callback.
    builder.appendExtParams(decrypt_string.decrypt(new int[] { 62239, 108, 106, 125, 79, 116, 120, 81, 126, 114, 122 }), decrypt_string.decrypt(new int[] { 63485, 158, 146, 144, 211, 139, 148, 139, 146, 211, 154, 156, 144, 152 }));
    // The same key names the extra param and is used to look up its value, so the parameter is
    // copied across under its own name.
    String extKey = decrypt_string.decrypt(new int[] { 52890, 234, 251, 227, 213, 234, 255, 232, 251, 238, 243, 245, 244, 206, 227, 234, 255 });
    builder.appendExtParams(extKey, getParam(extKey));
    builder.setExtInfo(getParam(decrypt_string.decrypt(new int[] { 33914, 31, 2, 14, 51, 20, 28, 21 })));
    return builder.build();
  }
  
  @Override
  protected void doExec(Context context, boolean success)
  {
    VivoPayInfo payInfo = buildPayInfo();
    // Runs for both values of success and also when payInfo is null.
    SdkManager.getInstance().notifyPayResult(payInfo);
  }
}
