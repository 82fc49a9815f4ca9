package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Base for sign-in API calls; each call is bound to GOOGLE_SIGN_IN_API on the given client.
 */
abstract class zbl extends BaseImplementation.ApiMethodImpl {
    public zbl(GoogleApiClient googleApiClient) {
        super(Auth.GOOGLE_SIGN_IN_API, googleApiClient);
    }

    @Override
    public final void setResult(Object result) {
        // A value that is not a Result fails here with ClassCastException.
        super.setResult((Result) result);
    }
}
