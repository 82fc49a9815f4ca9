package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Loader the sign-in hub waits on: it asks every GoogleApiClient to finish signing in and waits,
 * at most five seconds, until each that started has reported back.
 */
public final class zbc extends AsyncTaskLoader<Void> implements SignInConnectionListener {
    private final Semaphore zba = new Semaphore(0);
    private final Set zbb;

    public zbc(Context context, Set<GoogleApiClient> clients) {
        super(context);
        this.zbb = clients;
    }

    @Override
    public final Void loadInBackground() {
        int started = 0;
        for (GoogleApiClient client : (Set<GoogleApiClient>) this.zbb) {
            if (client.maybeSignIn(this)) {
                started++;
            }
        }
        try {
            this.zba.tryAcquire(started, 5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.i(zbc.class.getSimpleName(), String.valueOf(e));
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    public final void onComplete() {
        this.zba.release();
    }

    @Override
    protected final void onStartLoading() {
        this.zba.drainPermits();
        forceLoad();
    }
}
