/*
 * On success it passes the zzail response's zzb() value to the callback's zzc(). On failure it
 * converts the server text into a Status. The client is only null-checked and is not kept.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzacm implements zzafw {

  private final zzaem zza;

  zzacm(zzaas client, zzaem callback) {
    this.zza = callback;
    Objects.requireNonNull(client);
  }

  @Override
  public final void zza(Object response) {
    zzail accountResponse = (zzail) response;
    zza.zzc(accountResponse.zzb());
  }

  @Override
  public final void zza(String serverResponse) {
    Status status = com.google.firebase.auth.internal.zzao.zza(serverResponse);
    zza.zza(status);
  }
}
