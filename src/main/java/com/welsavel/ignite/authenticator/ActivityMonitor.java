package com.welsavel.ignite.authenticator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.welsavel.ignite.authenticator.decorator.AuthenticatorDecorator;

/**
 * Tells whether a token request should wait for the app to come to the foreground. While
 * monitoring, the first resumed activity lets the decorator send its pending request.
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    private final Context context;
    private final AuthenticatorDecorator decorator;
    private int resumed;
    private boolean monitoring;

    public ActivityMonitor(Context context, AuthenticatorDecorator decorator) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.decorator = decorator;
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(this);
        }
    }

    /** Defer while no activity of the app is in the foreground. */
    public boolean shouldDefer() {
        return resumed <= 0;
    }

    public void startMonitoring() {
        monitoring = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
        if (monitoring) {
            monitoring = false;
            decorator.onStatusChanged(activity.getClass().getName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
