package com.branolia.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the SDK's own screens; a screen that needs data gets it from an initializer as soon as
 * the activity is created.
 */
public class AdDownloadController2 {

    /** Gives a newly created screen its data before it builds its views. */
    public interface ActivityInitializer<T extends Activity> {
        void initialize(T activity);
    }

    public static void launchActivity(Context context, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static <T extends Activity> void launchActivityWithInitializer(Context context, final Class<T> activityClass, final ActivityTracker tracker, final ActivityInitializer<T> initializer) {
        tracker.addListener(new ActivityListener() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activityClass.isInstance(activity)) {
                    tracker.removeListener(this);
                    initializer.initialize(activityClass.cast(activity));
                }
            }
        });
        launchActivity(context, activityClass);
    }

    /**
     * The package named by the app's data directory (where its web views keep their data); null
     * when the directory is unknown. It differs from the activity's own package when the app runs
     * inside another app's sandbox.
     */
    public static String getWebViewPackageName(Activity activity) {
        String dataDir = activity.getApplicationInfo().dataDir;
        if (dataDir == null) return null;
        return new java.io.File(dataDir).getName();
    }

    /** The package the package manager names for this process's user id; null when none. */
    public static String getPackageManagerPackageName(Activity activity) {
        try {
            return activity.getPackageManager().getNameForUid(android.os.Process.myUid());
        } catch (Throwable e) {
            return null;
        }
    }
}
