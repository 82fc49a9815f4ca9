package com.vivo.unionsdk;

import android.content.Context;
import android.content.Intent;

/**
 * Tells whether an activity is the app's launcher (main) activity.
 */
public class Logger3 {
    public static boolean isMainActivity(String className) {
        Context context = SdkBootstrap.getContext();
        if (context == null || className == null) {
            return false;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch != null && launch.getComponent() != null && className.equals(launch.getComponent().getClassName());
    }
}
