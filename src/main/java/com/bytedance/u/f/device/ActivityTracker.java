package com.bytedance.u.f.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Counts the app's live and resumed activities and remembers the last resumed one, for the
 * metrics of a crash report.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private int created;
    private int resumed;
    private String lastResumed;

    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    public synchronized JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("alive_activities", created);
            json.put("resumed_activities", resumed);
            json.put("last_resumed_activity", lastResumed);
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed++;
        lastResumed = activity.getClass().getName();
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        resumed = Math.max(0, resumed - 1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        created = Math.max(0, created - 1);
    }
}
