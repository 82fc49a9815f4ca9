package com.google.firebase.auth.internal;

import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.List;

/**
 * The default implementation of the result of a sign in method query.
 */
public final class zzar implements SignInMethodQueryResult {

    private final List<String> zza;

    public zzar(List<String> signInMethods) {
        // The list is stored and returned as given, without a copy, so callers share it.
        this.zza = signInMethods;
    }

    @Override
    public final List<String> getSignInMethods() {
        return zza;
    }

}
