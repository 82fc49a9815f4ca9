/*
 * Loader callbacks for SignInHubActivity. Creating the loader builds a zbc over every
 * GoogleApiClient, and when it finishes the activity's result is set from its zba and zbb values
 * and the activity closes.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.common.api.GoogleApiClient;

final class zbw implements LoaderManager.LoaderCallbacks {
    final SignInHubActivity zba;

    zbw(SignInHubActivity signInHubActivity, zbv token) {
        this.zba = signInHubActivity;
    }

    @Override
    public final Loader onCreateLoader(int i, Bundle bundle) {
        return new zbc(this.zba, GoogleApiClient.getAllClients());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Void voidR = (Void) data;
        SignInHubActivity signInHubActivity = this.zba;
        // The result is set before finish so that it reaches the caller when the activity closes.
        signInHubActivity.setResult(SignInHubActivity.zba(signInHubActivity), SignInHubActivity.zbb(signInHubActivity));
        this.zba.finish();
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
