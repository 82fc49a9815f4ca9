package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity events ActivityTracker passes on.
 */
public interface ActivityListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    /** Every started activity has stopped: the app went to the background. */
    void onAllActivitiesStopped();

    void onActivityDestroyed(Activity activity);
}
