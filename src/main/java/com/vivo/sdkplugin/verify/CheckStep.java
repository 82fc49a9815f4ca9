/*
 * Validates a VerifySession before the verify chain goes on. execute casts the step context to
 * VerifySession and sets a message for the first failing field, checked in this order: app id,
 * activity, callback, app key, user id, signature. If the chosen message is empty it calls
 * nextStep. Otherwise it logs the message and reports failure code 100 to UnionAuthenticator
 * without advancing, so later steps do not run.
 */
package com.vivo.sdkplugin.verify;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.VerifySession;
import com.vivo.unionsdk.utils.LOG;

public class CheckStep
  implements Step
{
  @Override
  public void execute(Step.StepContext stepContext)
  {
    String tag = decrypt_string.decrypt(new int[] { 31155, 242, 198, 199, 219, 214, 221, 199, 218, 208, 157, 227, 210, 193, 210, 222, 192, 250, 221, 199, 214, 193, 208, 214, 195, 199, 220, 193 });
    LOG.d(tag, decrypt_string.decrypt(new int[] { 9309, 45, 60, 47, 60, 48, 46, 125, 52, 51, 41, 56, 47, 62, 56, 45, 41, 50, 47, 125, 46, 41, 60, 47, 41, 125, 124 }));
    // Any StepContext that is not a VerifySession throws ClassCastException here.
    VerifySession session = (VerifySession)stepContext;
    String error;
    // Only the first failure is reported. For example, a session with a null activity and an empty
    // user id yields only the activity message.
    if (TextUtils.isEmpty(session.getAppId())) {
      error = decrypt_string.decrypt(new int[] { 38948, 79, 65, 93, 4, 77, 87, 4, 74, 81, 72, 72 });
    } else if (session.getActivity() == null) {
      error = decrypt_string.decrypt(new int[] { 47267, 192, 204, 205, 215, 198, 219, 215, 131, 202, 208, 131, 205, 214, 207, 207 });
    } else if (session.getCallback() == null) {
      error = decrypt_string.decrypt(new int[] { 61373, 222, 220, 209, 209, 223, 220, 222, 214, 157, 212, 206, 157, 211, 200, 209, 209 });
    } else if (TextUtils.isEmpty(session.getAppKey())) {
      error = decrypt_string.decrypt(new int[] { 48682, 75, 90, 90, 99, 78, 10, 67, 89, 10, 68, 95, 70, 70 });
    } else if (TextUtils.isEmpty(session.getUserId())) {
      error = decrypt_string.decrypt(new int[] { 57710, 1, 30, 11, 0, 39, 10, 78, 7, 29, 78, 0, 27, 2, 2 });
    } else if (TextUtils.isEmpty(session.getSignature())) {
      error = decrypt_string.decrypt(new int[] { 52104, 252, 231, 227, 237, 230, 168, 225, 251, 168, 230, 253, 228, 228 });
    } else {
      error = decrypt_string.decrypt(new int[] { 52716 });
    }
    if (TextUtils.isEmpty(error))
    {
      LOG.i(tag, decrypt_string.decrypt(new int[] { 16582, 182, 167, 180, 167, 171, 181, 230, 176, 163, 180, 175, 160, 191, 230, 175, 181, 230, 169, 173, 230, 231 }));
      // Advancing is left entirely to the context; this step does nothing more afterwards.
      stepContext.nextStep();
    }
    else
    {
      LOG.i(tag, decrypt_string.decrypt(new int[] { 59805, 237, 252, 239, 252, 240, 238, 189, 235, 248, 239, 244, 251, 228, 189, 244, 238, 189, 251, 252, 244, 241, 189, 188 }) + error);
      // The failure goes to UnionAuthenticator with the fixed code 100, not to the session
      // callback. The specific message reaches only the log.
      com.vivo.unionsdk.core.UnionAuthenticator.getInstance().notifyVerifyFailed(100);
    }
  }
}
