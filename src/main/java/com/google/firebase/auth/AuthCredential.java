package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** A proof of identity given to sign-in, link and reauthenticate calls. */
public abstract class AuthCredential extends AbstractSafeParcelable {
    AuthCredential() {
    }

    /** The provider id, such as the one of email or phone sign-in. */
    public abstract String getProvider();

    /** The sign-in method this credential stands for. */
    public abstract String getSignInMethod();

    /** A copy of this credential. */
    public abstract AuthCredential zza();
}
