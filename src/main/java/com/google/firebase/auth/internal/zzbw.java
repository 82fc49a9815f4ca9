package com.google.firebase.auth.internal;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaht;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaTasksClient;

import java.util.List;
import java.util.Objects;

final class zzbw implements Continuation<zzaht, Task<RecaptchaTasksClient>> {
  private final String zza;
  private final zzbx zzb;

  zzbw(zzbx manager, String siteKey) {
    this.zza = siteKey;
    this.zzb = Objects.requireNonNull(manager);
  }

  /**
   * Builds a client from the fetched zzaht and caches it under zza. Fetch failures are rewrapped
   * as zzbu, so zzbz later turns them into its fixed result.
   */
  @Override
  public Task<RecaptchaTasksClient> then(Task<zzaht> task) throws Exception {
    if (!task.isSuccessful()) {
      // Both checks throw if the failed task has no exception or no message.
      return Tasks.forException(
          new zzbu(Preconditions.checkNotNull(Preconditions.checkNotNull(task.getException()).getMessage())));
    }
    zzaht result = task.getResult();
    String siteKey = result.zza();
    if (com.google.android.gms.internal.firebase_auth_api.zzac.zzc(siteKey)) {
      return Tasks.forException(
          new zzbu(decrypt_string.decrypt(new int[]{60825, 215, 246, 185, 203, 252, 250, 248, 233, 237, 250, 241, 248, 185, 220, 247, 237, 252, 235, 233, 235, 240, 234, 252, 185, 234, 240, 237, 252, 210, 252, 224, 185, 250, 246, 247, 255, 240, 254, 236, 235, 252, 253, 185, 255, 246, 235, 185, 237, 252, 247, 248, 247, 237, 182, 233, 235, 246, 243, 252, 250, 237, 185}) + this.zza));
    }
    // Only a value with exactly four '/'-separated parts yields a key. For example, "a/b/c/d"
    // gives "d", while three or five parts give none.
    List<String> parts =
        com.google.android.gms.internal.firebase_auth_api.zzt.zza('/').zza((CharSequence) siteKey);
    String apiKey = null;
    if (parts.size() == 4) {
      apiKey = parts.get(3);
    }

    // This failure is a plain Exception, not zzbu, so zzbz passes it on as a failure.
    if (TextUtils.isEmpty(apiKey)) {
      return Tasks.forException(new Exception(decrypt_string.decrypt(new int[]{32316, 117, 82, 74, 93, 80, 85, 88, 28, 79, 85, 72, 89, 119, 89, 69, 28, 90, 83, 78, 81, 93, 72, 28}) + siteKey));
    }

    String tag = decrypt_string.decrypt(new int[]{13855, 77, 122, 124, 126, 111, 107, 124, 119, 126, 87, 126, 113, 123, 115, 122, 109});
    if (Log.isLoggable(tag, Log.INFO)) {
      Log.i(
          tag,
          decrypt_string.decrypt(new int[]{13874, 97, 71, 81, 81, 87, 65, 65, 84, 71, 94, 94, 75, 18, 93, 80, 70, 83, 91, 92, 87, 86, 18, 65, 91, 70, 87, 18, 89, 87, 75, 18, 84, 93, 64, 18, 70, 87, 92, 83, 92, 70, 18}) + this.zza);
    }

    // The cast fails if the app's context is not an Application.
    Task<RecaptchaTasksClient> clientTask =
        zzb.zzb.zza(
            (Application) zzb.zza.getApplicationContext(), apiKey);

    // The verifier and the cache entry change under the same lock that readers take. The task is
    // cached before it completes, so later lookups may get a pending or failing task.
    synchronized (zzb.zzc) {
      // Update token verifier.
      zzb.zze = result;
      // Add the new client task.
      zzb.zzd.put(this.zza, clientTask);
    }

    return clientTask;
  }
}
