/*
 * Handles both outcomes of a zzafw call. On success it builds a zzaim from the zzahw response's
 * zzc() value, sets the stored password through zzf, and forwards it through zzaas with this
 * handler. On failure it maps the server text to a Status.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzacn implements zzafw {

  private final String zza;
  private final zzaem zzb;
  private final zzaas zzc;

  zzacn(zzaas client, String password, zzaem callback) {
    this.zza = password;
    this.zzb = callback;
    this.zzc = Objects.requireNonNull(client);
  }

  @Override
  public final void zza(Object response) {
    zzahw accountResponse = (zzahw) response;
    String token = accountResponse.zzc();
    zzaim userRequest = new zzaim();
    userRequest.zzd(token).zzf(zza);
    zzaas.access$47600(this.zzc, this.zzb, accountResponse, userRequest, this);
  }

  @Override
  public final void zza(String serverResponse) {
    Status status = com.google.firebase.auth.internal.zzao.zza(serverResponse);
    zzb.zza(status);
  }
}
