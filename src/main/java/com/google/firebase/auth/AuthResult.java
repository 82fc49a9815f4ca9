package com.google.firebase.auth;

import android.os.Parcelable;

/** The outcome of a sign-in: the signed-in user and what the provider said about them. */
public interface AuthResult extends Parcelable {
    FirebaseUser getUser();

    AdditionalUserInfo getAdditionalUserInfo();

    AuthCredential getCredential();
}
