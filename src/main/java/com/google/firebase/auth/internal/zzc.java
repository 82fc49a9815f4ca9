package com.google.firebase.auth.internal;

import com.google.firebase.auth.internal.zzm;
import com.google.firebase.auth.internal.zzb;
import com.google.firebase.auth.internal.zzcg;
import android.app.Activity;
import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

/**
 * Failure handler that either starts another attempt through zzb.zza with the same arguments or
 * completes zzg.
 */
final class zzc implements OnFailureListener {
  private final FirebaseAuth zza;
  private final String zzb_2;
  private final Activity zzc;
  private final boolean zzd;
  private final boolean zze;
  private final zzcg zzf;
  private final TaskCompletionSource zzg;
  private final zzb zzh;

  zzc(zzb helper, FirebaseAuth auth, String siteKey, Activity activity, boolean forceRefresh, boolean isFallback, zzcg request, TaskCompletionSource taskSource) {
    this.zza = auth;
    this.zzb_2 = siteKey;
    this.zzc = activity;
    this.zzd = forceRefresh;
    this.zze = isFallback;
    this.zzf = request;
    this.zzg = taskSource;
    this.zzh = Objects.requireNonNull(helper);
  }

  @Override
  public void onFailure(Exception e) {
    // Logs the failure before deciding, so the message appears on both paths.
    Log.e(zzb.zzb(), decrypt_string.decrypt(new int[]{30776, 126, 89, 81, 84, 93, 92, 24, 76, 87, 24, 95, 93, 76, 24, 74, 93, 123, 121, 104, 108, 123, 112, 121, 24, 93, 86, 76, 93, 74, 72, 74, 81, 75, 93, 24, 76, 87, 83, 93, 86, 2, 24}) + e.getMessage() + decrypt_string.decrypt(new int[]{65220, 206, 206, 228, 145, 183, 173, 170, 163, 228, 162, 165, 168, 168, 166, 165, 167, 175, 228, 169, 161, 176, 172, 171, 160, 183, 234}));

    // In this branch zzg is left for zzb.zza to complete. In the other branch it is set here, and
    // setResult throws if zzg has already been completed.
    if (zza.zzb().zza(decrypt_string.decrypt(new int[]{55768, 136, 144, 151, 150, 157, 135, 136, 138, 151, 142, 145, 156, 157, 138}))) {
      zzb.zza(zzh, zza, zzb_2, zzc, zzd, zze, zzf, zzg);
    } else {
      zzg.setResult(new zzm().zza());
    }
  }
}
