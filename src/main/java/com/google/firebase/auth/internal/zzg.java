/*
 * On success, completes the TaskCompletionSource with a zzj built by zzm that holds the received
 * string in its providerId field and nothing else; the flow argument is only null-checked, not
 * stored.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

final class zzg implements OnSuccessListener<String> {

  private final TaskCompletionSource<zzj> taskSource;

  zzg(
      zzb flow, TaskCompletionSource<zzj> taskSource) {
    this.taskSource = taskSource;
    Objects.requireNonNull(flow);
  }

  @Override
  public final void onSuccess(String result) {
    taskSource.setResult(new zzm().zzc(result).zza());
  }
}
