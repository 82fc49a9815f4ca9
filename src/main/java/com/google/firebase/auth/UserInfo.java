package com.google.firebase.auth;

import android.net.Uri;

/** Profile data a provider holds for a user. */
public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    Uri getPhotoUrl();

    String getEmail();

    String getPhoneNumber();

    boolean isEmailVerified();
}
