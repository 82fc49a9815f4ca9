/*
 * Converts a public AuthCredential into the internal zzajc object by dispatching on its concrete
 * type to that credential class's static zza, passing the session id along. The order of the
 * instanceof checks decides which converter runs. A credential matching none of the six types is
 * rejected with IllegalArgumentException.
 */
package com.google.firebase.auth.internal;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzajc;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;

public final class zzk {

  public static zzajc zza(
      AuthCredential authCredential, String sessionId) {
    // A null credential throws NullPointerException here, before any type check; sessionId is not
    // checked and passes through as given.
    Preconditions.checkNotNull(authCredential);

    if (authCredential instanceof GoogleAuthCredential) {
      return GoogleAuthCredential.zza((GoogleAuthCredential) authCredential, sessionId);
    } else if (authCredential instanceof FacebookAuthCredential) {
      return FacebookAuthCredential.zza((FacebookAuthCredential) authCredential, sessionId);
    } else if (authCredential instanceof TwitterAuthCredential) {
      return TwitterAuthCredential.zza((TwitterAuthCredential) authCredential, sessionId);
    } else if (authCredential instanceof GithubAuthCredential) {
      return GithubAuthCredential.zza((GithubAuthCredential) authCredential, sessionId);
    } else if (authCredential instanceof PlayGamesAuthCredential) {
      return PlayGamesAuthCredential.zza((PlayGamesAuthCredential) authCredential, sessionId);
    } else if (authCredential instanceof com.google.firebase.auth.zzc) {
      return com.google.firebase.auth.zzc.zza((com.google.firebase.auth.zzc) authCredential, sessionId);
    } else {
      // Reached for any AuthCredential whose type is none of the six checked above.
      throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{40993, 116, 79, 82, 84, 81, 81, 78, 83, 85, 68, 69, 1, 66, 83, 68, 69, 68, 79, 85, 72, 64, 77, 1, 85, 88, 81, 68, 15}));
    }
  }
}
