package com.vivo.mobilead.smallcard;

import android.app.Activity;

/**
 * Shows or hides the small-card ad as the app's activities change (set on ActivityTracker).
 */
public interface ActivityAdHandler {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
