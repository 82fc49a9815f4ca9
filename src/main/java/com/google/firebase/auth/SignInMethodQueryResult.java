package com.google.firebase.auth;

import java.util.List;

/** The sign-in methods known for an email address. */
public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
