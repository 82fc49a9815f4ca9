package com.google.firebase.auth.internal;

import android.app.Application;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;

/**
 * Supplies a client for an application and site key. Creation may throw ApiException or
 * RecaptchaException.
 */
public interface zzbs {
  public Task<RecaptchaTasksClient> zza(Application application, String siteKey)
          throws ApiException, RecaptchaException;
}
