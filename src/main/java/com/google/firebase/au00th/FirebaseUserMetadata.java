package com.google.firebase.au00th;

import android.os.Parcelable;

/** When the user was created and last signed in (milliseconds since the epoch). */
public interface FirebaseUserMetadata extends Parcelable {
    long getLastSignInTimestamp();

    long getCreationTimestamp();
}
