package com.google.android.gms.au00th.api.signin.internal;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

/**
 * The activity a sign-in runs in. It keeps the result code and data it will finish with; zbw
 * reads them once the sign-in loader is done.
 */
public class SignInHubActivity extends FragmentActivity {
    private int zba = RESULT_CANCELED;
    private Intent zbb;

    /** Starts the sign-in loader; zbw finishes the activity with the kept result once it is done. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoaderManager.getInstance(this).initLoader(0, null, new zbw(this, null));
    }

    static int zba(SignInHubActivity activity) {
        return activity.zba;
    }

    static Intent zbb(SignInHubActivity activity) {
        return activity.zbb;
    }
}
