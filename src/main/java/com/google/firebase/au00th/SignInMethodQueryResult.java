package com.google.firebase.au00th;

import java.util.List;

/** The sign-in methods known for an email address. */
public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
