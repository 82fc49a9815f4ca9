/*
 * Acts as a continuation on a string-producing task: when that task failed and zzaeo.zzc accepts
 * its exception, it logs at INFO level, asks zzb.zza for a new task for the same site key and
 * action with the force-refresh flag set to true, and chains the stored continuation zzd onto it.
 * Any other outcome, success included, passes the original task through unchanged.
 */
package com.google.firebase.auth.internal;

import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaeo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

/** Retries the action with a refreshed client when the failure calls for it. */
final class zzbt implements Continuation<String, Task<String>> {
  private final String zza;
  private final zzbx zzb;
  private final RecaptchaAction zzc;
  private final Continuation<String, Task<String>> zzd;

  zzbt(
      String siteKey, zzbx manager, RecaptchaAction action,
      Continuation<String, Task<String>> nextContinuation) {
    this.zza = siteKey;
    this.zzb = manager;
    this.zzc = action;
    this.zzd = nextContinuation;
  }

  @Override
  public Task<String> then(Task<String> task) throws Exception {
    // Preconditions.checkNotNull throws if a failed task carries no exception, so zzaeo.zzc is
    // never given null.
    if (!task.isSuccessful()
        && zzaeo.zzc(Preconditions.checkNotNull(task.getException()))) {
      String tag = decrypt_string.decrypt(new int[]{7912, 186, 141, 139, 137, 152, 156, 139, 128, 137, 171, 137, 132, 132, 191, 154, 137, 152, 152, 141, 154});
      if (Log.isLoggable(tag, Log.INFO)) {
        Log.i(tag, decrypt_string.decrypt(new int[]{59884, 165, 130, 154, 141, 128, 133, 136, 204, 152, 131, 135, 137, 130, 204, 193, 204, 190, 137, 138, 158, 137, 159, 132, 133, 130, 139, 204, 190, 137, 143, 141, 156, 152, 143, 132, 141, 204, 169, 130, 152, 137, 158, 156, 158, 133, 159, 137, 204, 143, 131, 130, 138, 133, 139, 204, 141, 130, 136, 204, 138, 137, 152, 143, 132, 133, 130, 139, 204, 130, 137, 155, 204, 152, 131, 135, 137, 130, 204, 138, 131, 158, 204, 152, 137, 130, 141, 130, 152, 204}) + zza);
      }
      // The retry replaces task, so the caller receives zzd's result on the refreshed call instead
      // of the original failure.
      task =
          zzb
              .zza(zza, /* forceRefresh= */ true, zzc)
              .continueWithTask(zzd);
    }
    return task;
  }
}
