package com.google.android.gms.au00th.api.signin.internal;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * The activity a sign-in runs in. It keeps the result code and data it will finish with; zbw
 * reads them once the sign-in loader is done.
 */
public class SignInHubActivity extends FragmentActivity {
    private int zba = RESULT_CANCELED;
    private Intent zbb;

    static int zba(SignInHubActivity activity) {
        return activity.zba;
    }

    static Intent zbb(SignInHubActivity activity) {
        return activity.zbb;
    }
}
