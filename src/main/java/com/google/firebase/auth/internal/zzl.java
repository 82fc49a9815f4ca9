/*
 * Single-method callback that receives a zzahw response and a FirebaseUser together.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzahw;
import com.google.firebase.auth.FirebaseUser;

public interface zzl {

  void zza(
      zzahw response, FirebaseUser user);
}
