package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Entry of Google sign-in: a client for the given options.
 */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, Preconditions.checkNotNull(options));
    }
}
