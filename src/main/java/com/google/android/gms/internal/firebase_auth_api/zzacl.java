/*
 * Handles both outcomes of a zzafw call. On success it builds a zzaim seeded with the zzahw
 * response's zzc() value, adds profile fields from the change request, and forwards it through
 * zzaas. On failure it maps the server text to a Status for the callback.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.util.Objects;

final class zzacl implements zzafw {

  private final UserProfileChangeRequest zza;
  private final zzaem zzb;
  private final zzaas zzc;

  zzacl(
      zzaas client, UserProfileChangeRequest profileRequest, zzaem callback) {
    this.zza = profileRequest;
    this.zzb = callback;
    this.zzc = Objects.requireNonNull(client);
  }

  @Override
  public final void zza(Object response) {
    zzahw accountResponse = (zzahw) response;
    zzaim userRequest = new zzaim();
    userRequest.zzd(accountResponse.zzc());
    // The display name is copied when zzb() is true or the name is non-null, so with zzb() true a
    // null name is still passed on.
    if (zza.zzb() || zza.getDisplayName() != null) {
      userRequest.zzb((zza.getDisplayName()));
    }
    // The photo follows the same rule, but the value sent comes from zza() rather than
    // getPhotoUri().
    if (zza.zzc() || zza.getPhotoUri() != null) {
      userRequest.zzg(zza.zza());
    }
    zzaas.access$47600(this.zzc, this.zzb, accountResponse, userRequest, this);
  }

  @Override
  public final void zza(String serverResponse) {
    Status status = com.google.firebase.auth.internal.zzao.zza(serverResponse);
    zzb.zza(status);
  }
}
