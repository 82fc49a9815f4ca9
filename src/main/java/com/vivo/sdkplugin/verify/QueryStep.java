/*
 * Decides whether verification can continue by asking UnionAuthenticator.checkApkAbility2 about a
 * fixed ability name. If the check passes, execute advances the chain with nextStep. Otherwise
 * launchClient opens a client activity and the chain is not advanced by this step.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.sdkplugin.VerifySession;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class QueryStep
  implements Step
{
  private void launchClient(Step.StepContext stepContext)
  {
    // The context must be a VerifySession, or the cast throws ClassCastException.
    Activity activity = ((VerifySession)stepContext).getActivity();
    HashMap<String, String> params = new HashMap<>();
    // 1002 is sent as text; VerifyStep builds the same keys and values for its -500 branch.
    String value = String.valueOf(1002);
    params.put(decrypt_string.decrypt(new int[] { 13679, 5, 48, 27, 22, 31, 10 }), value);
    params.put(decrypt_string.decrypt(new int[] { 57961, 29, 16, 25, 12 }), decrypt_string.decrypt(new int[] { 37039, 158 }));
    // The same map is appended to a fixed base URL by UrlHelpers.appendParams and is also passed
    // on its own, along with the caller's package name.
    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(decrypt_string.decrypt(new int[] { 55285, 131, 156, 131, 154, 128, 155, 156, 154, 155, 207, 218, 218, 128, 155, 156, 154, 155, 219, 131, 156, 131, 154, 219, 150, 154, 152, 218, 154, 133, 144, 155, 159, 128, 152, 133 }), params), activity.getPackageName(), params);
  }
  
  @Override
  public void execute(Step.StepContext stepContext)
  {
    String tag = decrypt_string.decrypt(new int[] { 20004, 101, 81, 80, 76, 65, 74, 80, 77, 71, 10, 114, 65, 86, 87, 77, 75, 74, 109, 74, 80, 65, 86, 71, 65, 84, 80, 75, 86 });
    LOG.d(tag, decrypt_string.decrypt(new int[] { 24050, 164, 151, 128, 129, 155, 157, 156, 187, 156, 134, 151, 128, 145, 151, 130, 134, 157, 128, 210, 129, 134, 147, 128, 134, 210, 211 }));
    if (com.vivo.unionsdk.core.UnionAuthenticator.getInstance().checkApkAbility2(decrypt_string.decrypt(new int[] { 1902, 15, 27, 26, 6, 11, 0, 26, 7, 13 })))
    {
      LOG.d(tag, decrypt_string.decrypt(new int[] { 62303, 9, 58, 45, 44, 54, 48, 49, 22, 49, 43, 58, 45, 60, 58, 47, 43, 48, 45, 127, 16, 20, 127, 126 }));
      // The return stops the client launch below from also running once the chain has advanced.
      stepContext.nextStep();
      return;
    }
    LOG.d(tag, decrypt_string.decrypt(new int[] { 49268, 34, 17, 6, 7, 29, 27, 26, 61, 26, 0, 17, 6, 23, 17, 4, 0, 27, 6, 84, 18, 21, 29, 24, 17, 16, 84, 53, 26, 16, 84, 51, 27, 84, 48, 29, 21, 24, 27, 19, 84, 85 }));
    launchClient(stepContext);
  }
}
