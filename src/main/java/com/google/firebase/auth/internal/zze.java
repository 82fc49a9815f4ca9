/*
 * Chains onto a task that yields a zzahs result and turns its success into a Play Integrity token
 * request. On success, the result's zza() string goes to zzb.zza together with the stored flow,
 * and is also parsed as the cloud project number. The stored input is turned into the nonce. On
 * failure, the error message is logged and the same exception is returned as a failed task.
 */
package com.google.firebase.auth.internal;

import android.util.Base64;
import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.internal.firebase_auth_api.zzahs;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import java.security.MessageDigest;
import java.util.Objects;

final class zze implements Continuation<zzahs, Task<IntegrityTokenResponse>> {

  private final String input;
  private final IntegrityManager integrityManager;
  private final zzb flow;

  zze(
      zzb flow, String input, IntegrityManager integrityManager) {
    this.input = input;
    this.integrityManager = integrityManager;
    this.flow = Objects.requireNonNull(flow);
  }

  @Override
  public final Task<IntegrityTokenResponse> then(Task<zzahs> task) throws Exception {
    if (task.isSuccessful()) {
      // This runs before the parse below, so zzb.zza receives the value even if parsing it as a
      // long then throws.
      zzb.zza(flow, task.getResult().zza());
      // The nonce is the Base64-encoded digest of the input.
      MessageDigest digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{19168, 179, 168, 161, 205, 210, 213, 214}));
      byte[] bytes = input.getBytes(decrypt_string.decrypt(new int[]{57536, 149, 148, 134, 237, 248}));
      byte[] digestBytes = digest.digest(bytes);
      // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING, giving a single-line nonce with no '='
      // padding.
      byte[] encoded = Base64.encode(digestBytes, 11);
      // Long.parseLong throws NumberFormatException for a non-numeric value; thrown from then, it
      // fails the continuation task.
      IntegrityTokenRequest integrityTokenRequest =
          IntegrityTokenRequest.builder()
              .setCloudProjectNumber(Long.parseLong(task.getResult().zza()))
              .setNonce(new String(encoded))
              .build();
      return integrityManager.requestIntegrityToken(integrityTokenRequest);
    } else {
      Log.e(zzb.zzb(), decrypt_string.decrypt(new int[]{15103, 175, 141, 144, 157, 147, 154, 146, 223, 141, 154, 139, 141, 150, 154, 137, 150, 145, 152, 223, 175, 147, 158, 134, 223, 182, 145, 139, 154, 152, 141, 150, 139, 134, 223, 143, 141, 144, 155, 138, 156, 154, 141, 223, 143, 141, 144, 149, 154, 156, 139, 197, 223, 223}) + task.getException().getMessage());
      return Tasks.forException(task.getException());
    }
  }
}
