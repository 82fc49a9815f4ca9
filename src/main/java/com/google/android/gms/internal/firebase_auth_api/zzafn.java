/*
 * Single-method action that zzafo runs against one verification-callbacks object.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.PhoneAuthProvider;

interface zzafn {
    void zza(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Object... args);
}
