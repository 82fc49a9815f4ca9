package com.google.android.gms.internal.firebase_au00th_api;

import com.google.firebase.au00th.PhoneAuthProvider;

/**
 * One delivery to a set of verification callbacks. None of the implementations shown here read
 * args.
 */
interface zzafn {
    void zza(PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks, Object... args);
}
