package com.google.firebase.au00th;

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
