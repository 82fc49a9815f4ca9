/*
 * Sends the session's credentials for verification and routes the asynchronous result. execute
 * copies app id, app key, user id and signature from the VerifySession into a VerifyRequest, then
 * hands it to SdkManager.sendPayCommand with a ResultListener and the activity's package name. The
 * listener advances the chain on code 0 and opens a client activity on -500. Any other code goes
 * to the session callback's verifyFailed.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.sdkplugin.VerifySession;
import com.vivo.sdkplugin.pay.ResultListener;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class VerifyStep
  implements Step
{
  @Override
  public void execute(Step.StepContext stepContext)
  {
    LOG.d(decrypt_string.decrypt(new int[] { 31864, 57, 13, 12, 16, 29, 22, 12, 17, 27, 86, 63, 25, 21, 29, 40, 25, 1, 49, 22, 12, 29, 10, 27, 29, 8, 12, 23, 10 }), decrypt_string.decrypt(new int[] { 45084, 91, 125, 113, 121, 76, 125, 101, 85, 114, 104, 121, 110, 127, 121, 108, 104, 115, 110, 60, 111, 104, 125, 110, 104, 60, 61 }));
    // final lets the anonymous listener use the session when onResult runs later.
    final VerifySession session = (VerifySession)stepContext;
    // getActivity() is dereferenced directly, so it must be non-null here; CheckStep rejects a
    // null activity.
    String packageName = session.getActivity().getPackageName();
    VerifyRequest request = new VerifyRequest();
    HashMap<String, String> params = new HashMap<>();
    String appId = session.getAppId();
    params.put(decrypt_string.decrypt(new int[] { 14987, 224, 238, 242 }), appId);
    String appKey = session.getAppKey();
    params.put(decrypt_string.decrypt(new int[] { 30379, 202, 219, 219, 226, 207 }), appKey);
    String userId = session.getUserId();
    params.put(decrypt_string.decrypt(new int[] { 48893, 146, 141, 152, 147, 180, 153 }), userId);
    String signature = session.getSignature();
    params.put(decrypt_string.decrypt(new int[] { 25841, 133, 158, 154, 148, 159 }), signature);
    // The params are attached before sending; each value is the session getter's result,
    // unchanged.
    request.setParams(params);
    SdkManager.getInstance().sendPayCommand(request, new ResultListener()
    {
      @Override
      public void onResult(int code)
      {
        // Only an exact 0 advances the chain.
        if (code == 0) {
          session.nextStep();
        } else if (code == -500) {
          Activity activity = session.getActivity();
          HashMap<String, String> jumpParams = new HashMap<>();
          String value = String.valueOf(1002);
          jumpParams.put(decrypt_string.decrypt(new int[] { 29864, 194, 247, 220, 209, 216, 205 }), value);
          jumpParams.put(decrypt_string.decrypt(new int[] { 59711, 75, 70, 79, 90 }), decrypt_string.decrypt(new int[] { 31984, 194 }));
          JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(decrypt_string.decrypt(new int[] { 18662, 144, 143, 144, 137, 147, 136, 143, 137, 136, 220, 201, 201, 147, 136, 143, 137, 136, 200, 144, 143, 144, 137, 200, 133, 137, 139, 201, 137, 150, 131, 136, 140, 147, 139, 150 }), jumpParams), activity.getPackageName(), jumpParams);
        } else {
          // Any other code, for example -1, reaches verifyFailed unchanged. The callback must be
          // non-null, which CheckStep tests.
          session.getCallback().verifyFailed(code);
        }
      }
    }, packageName);
  }
}
