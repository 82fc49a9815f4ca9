/*
 * Locates a host Activity from a Context or View, judges whether an Activity is still usable, and
 * reads a few platform and plugin settings. findActivity unwraps ContextWrapper base contexts, and
 * findActivityFromView and findActivityInGroup feed it first the root view's context and then each
 * descendant's context, depth-first. resolveActivity combines findActivity and isActivityAlive,
 * falls back to ActivityTracker2's current activity, and reports how each step fared.
 * bringAppToFront and isSettingEnabled read PluginManager's app context and store on their own,
 * apart from the lookup helpers.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.util.GDTLogger;

import java.util.List;

public class ActivityUtil {
    public ActivityUtil() {
    }

    /**
     * Follows getBaseContext links until an Activity appears. A null context, or any context that
     * is not a ContextWrapper, ends the walk with null. The Activity test must come after the
     * ContextWrapper test because every Activity is itself a ContextWrapper.
     */
    public static Activity findActivity(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity)context;
        } else {
            return findActivity(((ContextWrapper)context).getBaseContext());
        }
    }

    /**
     * Tries the root view's own context first. Only when that yields no Activity does it search
     * the root's descendants, so a view whose root context is not an Activity can still reach one
     * through a child's context.
     */
    public static Activity findActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }
        Activity activity = findActivity(rootView.getContext());
        if (activity != null) {
            return activity;
        }
        if (rootView instanceof ViewGroup) {
            return findActivityInGroup((ViewGroup)rootView);
        }
        return null;
    }

    /**
     * Searches depth-first in child index order. Each child's own context is checked before
     * descending into that child, and the first Activity found is returned. Null children are
     * skipped, and an empty group returns null.
     */
    private static Activity findActivityInGroup(ViewGroup group) {
        if (group == null) {
            return null;
        } else {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                if (child != null) {
                    Activity activity = findActivity(child.getContext());
                    if (activity != null) {
                        return activity;
                    }
                    if (!(child instanceof ViewGroup)) {
                        continue;
                    }
                    activity = findActivityInGroup((ViewGroup)child);
                    if (activity != null) {
                        return activity;
                    }
                }
            }

            return null;
        }
    }

    public static void bringAppToFront() {
        // The stored int defaults to 1 when absent, so the move is attempted unless the store
        // explicitly holds 0.
        int enabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{23776, 130, 129, 144, 144, 134}), 1);
        if (enabled != 0) {
            try {
                Context appContext = PluginManager.getInstance().getAppContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String permission = decrypt_string.decrypt(new int[]{12041, 104, 103, 109, 123, 102, 96, 109, 39, 121, 108, 123,
                            100, 96, 122, 122, 96, 102, 103, 39, 91, 76, 70, 91, 77, 76, 91, 86, 93, 72, 90, 66, 90});
                    // Any other result means the permission is not
                    // granted, so nothing is moved.
                    if (appContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                String serviceName = decrypt_string.decrypt(new int[]{58509, 236, 238, 249, 228, 251, 228, 249, 244});
                ActivityManager activityManager = (ActivityManager) appContext.getSystemService(serviceName);
                // At most 20 running tasks are scanned, and a null list ends the call without
                // moving anything.
                List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(20);
                if (taskInfos == null) {
                    return;
                }

                // The first task whose top activity belongs to this app's package is moved to the
                // front and the method returns, so any later matching tasks are ignored. If no
                // task matches, nothing happens.
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                    if (appContext.getPackageName().equals(taskInfo.topActivity.getPackageName())) {
                        activityManager.moveTaskToFront(taskInfo.id, 1);
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception from the permission check, the task lookup or the move is logged
                // here and swallowed, so callers never see a failure.
                Logger2.error(decrypt_string.decrypt(new int[]{36739, 236, 243, 230, 237, 163, 236, 243, 247, 163, 225, 241, 234, 237,
                        228, 163, 247, 236, 163, 229, 241, 236, 237, 247, 163, 229, 226, 234, 239, 230, 231}), e);
            }
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed exists only from API 17, so older platforms rely on isFinishing alone.
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            return !activity.isFinishing();
        }
    }

    public static Activity resolveActivity(Context context) {
        // States reported: 0 = alive, 1 = no activity, 2 = activity not alive
        int contextState = 0;
        int fallbackState = 0;
        Activity activity = findActivity(context);
        if (!isActivityAlive(activity)) {
            // Example: a finishing Activity passed as context gives contextState 2. If
            // ActivityTracker2 then returns null, fallbackState becomes 1, the error is logged,
            // the report carries (2, 1), and null is returned.
            contextState = activity == null ? 1 : 2;
            activity = ActivityTracker2.getInstance().getCurrentActivity();
            if (!isActivityAlive(activity)) {
                fallbackState = activity != null ? 2 : 1;
                GDTLogger.e(decrypt_string.decrypt(new int[]{51618, 107779, 110251, 84501, 105076, 105362, 227, 193,
                        214, 203, 212, 203, 214, 219, 79534, 103844, 100024, 104147, 105839, 104091, 111413, 103927,
                        110744, 79523, 82517, 103871, 82551, 79544, 147, 129443, 102972, 99881, 105140, 104413, 105960,
                        109652, 225, 205, 204, 214, 199, 218, 214, 99970, 104647, 227, 193, 214, 203, 212, 203, 214,
                        219, 79534, 104404, 99967, 82531, 99970, 104647, 114470, 227, 193, 214, 203, 212, 203, 214, 219,
                        100271, 82185, 89250, 107107, 79545, 144, 129443, 109170, 109643, 105407, 102505, 105140, 241,
                        230, 233}));
            }
        }

        // The report is sent on every call, carrying (0, 0) when the context's own Activity is
        // alive. The returned value is whatever was tried last, which can be a non-null Activity
        // that isActivityAlive rejected.
        ReportManager.reportEvent(9130071, null, Integer.valueOf(contextState), Integer.valueOf(fallbackState), null);
        return activity;
    }

    public static boolean isSettingEnabled() {
        Context appContext = PluginManager.getInstance().getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String key = decrypt_string.decrypt(new int[]{51522, 35, 46, 53, 35, 59, 49, 29, 36, 43, 44, 43, 49, 42, 29, 35, 33,
                    54, 43, 52, 43, 54, 43, 39, 49});
            // Reads a global setting with default 0 and treats only the value 1 as enabled.
            // Settings.Global is unavailable below API 17, so there the method returns false.
            return Settings.Global.getInt(appContext.getContentResolver(), key, 0) == 1;
        }
        return false;
    }
}
