package com.vivo.unionsdk.core.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.core.i.c.ActivityRecorder;
import com.vivo.unionsdk.open.shared.ActivityInfo;

/**
 * Follows the game's activities: which one is on top and whether the game is in front. The
 * SDK's state is the one core.i.ActivityTracker holds.
 */
public class ActivityTracker extends ActivityRecorder {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private boolean registered;
    private Activity topActivity;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        register(context);
    }

    /**
     * Registers the lifecycle callbacks once.
     */
    @Override
    public synchronized void register(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        super.register(context);
    }

    @Override
    protected void recordActivity(Activity activity, int state) {
        super.recordActivity(activity, state);
        if (state == 3) {
            topActivity = activity;
        } else if (state == 6 && activity == topActivity) {
            topActivity = null;
        }
    }

    /**
     * The last resumed activity that is still alive, or null.
     */
    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * True while an activity of the game is resumed, or (before any is recorded) while the
     * process runs in the foreground.
     */
    public boolean isForeground() {
        SparseArray<ActivityInfo> activities = getActivities();
        for (int i = 0; i < activities.size(); i++) {
            if (activities.valueAt(i).mState == 3) {
                return true;
            }
        }
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public int getState() {
        return com.vivo.unionsdk.core.i.ActivityTracker.getInstance().getState();
    }
}
