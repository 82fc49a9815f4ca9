/*
 * Keeps one process-wide cache of the default sign-in account and options, loaded from Storage
 * when first created and kept in step with it afterwards. Callers get the instance through zbc,
 * then read the cached values with zba and zbb, replace them with zbe or clear them with zbd. Each
 * of these locks the instance, so a read never sees a half-updated pair.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class zbn {
    private static zbn zbd;
    final Storage zba;
    GoogleSignInAccount zbb;
    GoogleSignInOptions zbc;

    private zbn(Context context) {
        this.zba = Storage.getInstance(context);
        this.zbb = this.zba.getSavedDefaultGoogleSignInAccount();
        this.zbc = this.zba.getSavedDefaultGoogleSignInOptions();
    }

    public static zbn zbc(Context context) {
        zbn localInstance;
        synchronized (zbn.class) {
            // Passing the application context means the singleton never holds on to a
            // shorter-lived context such as an activity.
            localInstance = zbf(context.getApplicationContext());
        }
        return localInstance;
    }

    // Lazily creates the process-wide instance.
    private static zbn zbf(Context context) {
        synchronized (zbn.class) {
            if (zbd == null) {
                zbn.zbd = new zbn(context);
            }
            return zbn.zbd;
        }
    }

    public final GoogleSignInAccount zba() {
        synchronized (this) {
            return this.zbb;
        }
    }

    public final GoogleSignInOptions zbb() {
        synchronized (this) {
            return this.zbc;
        }
    }

    public final void zbd() {
        synchronized (this) {
            this.zba.clear();
            this.zbb = null;
            this.zbc = null;
        }
    }

    public final void zbe(GoogleSignInOptions options, GoogleSignInAccount account) {
        synchronized (this) {
            // Storage is written before the cached fields change, so memory and Storage agree once
            // the call returns.
            this.zba.saveDefaultGoogleSignInAccount(account, options);
            this.zbb = account;
            this.zbc = options;
        }
    }
}
