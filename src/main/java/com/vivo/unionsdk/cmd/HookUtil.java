package com.vivo.unionsdk.cmd;

import android.app.Activity;

import com.vivo.unionsdk.core.activity.ActivityTracker;

/**
 * Picks the activity a page of the service app is opened from.
 */
public class HookUtil {
    /**
     * The given activity while it is alive, otherwise the game's top activity.
     */
    public Activity hookActivity(Activity activity, String packageName) {
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return ActivityTracker.getInstance().getTopActivity();
    }
}
