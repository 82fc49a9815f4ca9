/*
 * Handles both outcomes of a zzafw call. On success it casts the response to zzahw, builds a zzaim
 * from the response's zzc() value and the stored email, and forwards it through zzaas. On failure
 * it turns the server text into a Status for the callback.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

final class zzack implements zzafw {

  private final String zza;
  private final zzaem zzb;
  private final zzaas zzc;

  zzack(zzaas client, String email, zzaem callback) {
    this.zza = email;
    this.zzb = callback;
    // Only the client is null-checked; the email and callback are stored as given.
    this.zzc = Objects.requireNonNull(client);
  }

  @Override
  public final void zza(Object response) {
    zzahw accountResponse = (zzahw) response;
    zzaim userRequest = new zzaim();
    userRequest.zzd(accountResponse.zzc()).zzc(zza);
    zzaas.access$47600(this.zzc, this.zzb, accountResponse, userRequest, this);
  }

  @Override
  public final void zza(String serverResponse) {
    Status status = com.google.firebase.auth.internal.zzao.zza(serverResponse);
    zzb.zza(status);
  }
}
