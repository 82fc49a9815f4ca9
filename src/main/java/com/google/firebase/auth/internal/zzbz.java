/*
 * Turns a finished reCAPTCHA client fetch into a token task: on success the stored action runs on
 * the fetched client, and on failure the exception decides the outcome. As a continuation it runs
 * only after the fetch task completes.
 */
package com.google.firebase.auth.internal;

import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

import java.util.Objects;

final class zzbz implements Continuation<RecaptchaTasksClient, Task<String>>  {
  /**
   * Action executed on the client each time a fetch succeeds.
   */
  private final RecaptchaAction zza;

  /**
   * The manager is only checked for null, not kept.
   */
  zzbz(zzbx manager, RecaptchaAction action) {
    this.zza = action;
    Objects.requireNonNull(manager);
  }

  @Override
  public Task<String> then(Task<RecaptchaTasksClient> task) {
    if (task.isSuccessful()) {
      // The executeTask result becomes this continuation's result, so its success or failure
      // passes straight to the next step.
      return task.getResult().executeTask(zza);
    }

    // A failed task carries an exception; checkNotNull stops a null from travelling further.
    Exception exception = Preconditions.checkNotNull(task.getException());
    // A client fetch failure of type zzbu is logged and answered with a fixed result.
    if (exception instanceof zzbu) {
      String tag = decrypt_string.decrypt(new int[]{54195, 225, 214, 208, 210, 195, 199, 208, 219, 210, 251, 210, 221, 215, 223, 214, 193});
      if (Log.isLoggable(tag, Log.INFO)) {
        Log.i(
            tag,
            decrypt_string.decrypt(new int[]{51589, 204, 226, 235, 234, 247, 236, 235, 226, 165, 224, 247, 247, 234, 247, 165, 247, 224, 233, 228, 241, 224, 225, 165, 241, 234, 165, 227, 224, 241, 230, 237, 236, 235, 226, 165, 247, 224, 230, 228, 245, 241, 230, 237, 228, 165, 230, 234, 235, 227, 236, 226, 165, 168, 165}) + exception.getMessage());
      }

      // A successful task here means later steps cannot tell this fallback from a real token by
      // task state alone.
      return Tasks.forResult(decrypt_string.decrypt(new int[]{59089}));
    }

    // Failures that are not zzbu reach the caller unchanged.
    return Tasks.forException(exception);
  }
}
