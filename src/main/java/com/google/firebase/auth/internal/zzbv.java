/*
 * Implements zzbs by handing the application and key straight to Recaptcha.fetchTaskClient and
 * returning its task, with no handling of its own.
 */
package com.google.firebase.auth.internal;

import android.app.Application;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;

/** Default factory bridging to the Recaptcha SDK. */
final class zzbv implements zzbs {
  @Override
  public Task<RecaptchaTasksClient> zza(Application application, String key)
      throws ApiException, RecaptchaException {
    return Recaptcha.fetchTaskClient(application, key);
  }
}
