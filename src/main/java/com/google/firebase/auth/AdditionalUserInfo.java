package com.google.firebase.auth;

import android.os.Parcelable;

import java.util.Map;

/** What the identity provider returned about the user at sign-in. */
public interface AdditionalUserInfo extends Parcelable {
    String getProviderId();

    Map<String, Object> getProfile();

    String getUsername();

    boolean isNewUser();
}
