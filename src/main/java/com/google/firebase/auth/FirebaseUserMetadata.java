package com.google.firebase.auth;

import android.os.Parcelable;

/** When the user was created and last signed in (milliseconds since the epoch). */
public interface FirebaseUserMetadata extends Parcelable {
    long getLastSignInTimestamp();

    long getCreationTimestamp();
}
