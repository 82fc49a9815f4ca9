/*
 * Failure handler for a TaskCompletionSource of zzj. It logs the exception message, then either
 * fails the source or completes it with a zzj whose fields are all null. Only a
 * FirebaseAuthException whose error code ends with one fixed suffix propagates as a failure. Every
 * other exception is turned into an empty result, so the source still completes successfully.
 */
package com.google.firebase.auth.internal;

import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuthException;

import java.util.Objects;

final class zzh implements OnFailureListener {

  private final TaskCompletionSource<zzj> taskSource;

  zzh(
      zzb flow, TaskCompletionSource<zzj> taskSource) {
    this.taskSource = taskSource;
    Objects.requireNonNull(flow);
  }

  @Override
  public final void onFailure(Exception e) {
    Log.e(
        zzb.zzb(),
        String.format(decrypt_string.decrypt(new int[]{59851, 141, 170, 162, 167, 174, 175, 235, 191, 164, 235, 172, 174, 191, 235, 185, 174, 136, 138, 155, 159, 136, 131, 138, 235, 191, 164, 160, 174, 165, 235, 188, 162, 191, 163, 235, 174, 185, 185, 164, 185, 235, 144, 238, 184, 150, 230, 235, 168, 170, 167, 167, 162, 165, 172, 235, 169, 170, 168, 160, 174, 165, 175, 235, 188, 162, 191, 163, 164, 190, 191, 235, 170, 187, 187, 235, 189, 174, 185, 162, 173, 162, 168, 170, 191, 162, 164, 165}),
            e.getMessage()));
    // Any other exception type, or a FirebaseAuthException whose code lacks the suffix, falls to
    // the else branch.
    if (e instanceof FirebaseAuthException
        && ((FirebaseAuthException) e).getErrorCode().endsWith(decrypt_string.decrypt(new int[]{59966, 107, 112, 127, 107, 106, 118, 113, 108, 119, 100, 123, 122, 97, 122, 113, 115, 127, 119, 112}))) {
      taskSource.setException(e);
    } else {
      // A zzm with no setter called builds zzn(null, null, null).
      taskSource.setResult(new zzm().zza());
    }
  }
}
