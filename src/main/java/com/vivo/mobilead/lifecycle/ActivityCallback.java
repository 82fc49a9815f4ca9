package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * An ActivityListener that ignores every event; subclasses override the ones they need.
 * onAllStopped is the subclasses' name for onAllActivitiesStopped.
 */
public abstract class ActivityCallback implements ActivityListener {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onAllActivitiesStopped() {
        onAllStopped();
    }

    public void onAllStopped() {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
