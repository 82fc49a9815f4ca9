package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The activity a sign-in runs in. It opens the Play services sign-in screen for a result, keeps the
 * result code and data it will finish with and stores the signed-in account; zbw reads them once
 * the sign-in loader is done.
 */
public class SignInHubActivity extends FragmentActivity {
    /** Action of the Play services sign-in screen. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    /** Extra holding the SignInConfiguration, in the hub's start intent and the screen's. */
    public static final String EXTRA_CONFIG = "config";
    /** Extra of the screen's result holding the signed-in GoogleSignInAccount. */
    public static final String EXTRA_ACCOUNT = "signInAccount";

    private int zba = RESULT_CANCELED;
    private Intent zbb;
    private SignInConfiguration zbc;

    /** Opens the sign-in screen with the configuration this hub was started with. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.zbc = getIntent().getParcelableExtra(EXTRA_CONFIG);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(ACTION_SIGN_IN).putExtra(EXTRA_CONFIG, this.zbc), 40962);
        }
    }

    /**
     * Keeps the screen's result, stores the account it signed in with, then starts the sign-in
     * loader; zbw finishes the activity with the kept result once it is done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.zba = resultCode;
        this.zbb = data;
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getParcelableExtra(EXTRA_ACCOUNT);
        if (resultCode == RESULT_OK && account != null) {
            zbn.zbc(this).zbe(this.zbc.zbb, account);
        }
        LoaderManager.getInstance(this).initLoader(0, null, new zbw(this, null));
    }

    static int zba(SignInHubActivity activity) {
        return activity.zba;
    }

    static Intent zbb(SignInHubActivity activity) {
        return activity.zbb;
    }
}
