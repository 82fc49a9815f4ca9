/*
 * Keeps, for each task id, an insertion-ordered map from an activity's hashCode to a code for its
 * latest lifecycle callback: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, and 6 destroyed
 * while changing configuration. One shared instance updates this state from the callbacks.
 * onActivityCreated reads the last entry of the task's map before adding its own, so its outcome
 * depends on the order in which activities were first recorded. When a new activity is created
 * over one whose last code is 5, its hash is kept until that activity is destroyed.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * tracker.
     */
    private static volatile ActivityTracker instance;
    // taskId -> (Activity的hash值 -> 最近的生命周期状态)
    SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates;
    private int currentActivityHash;// 同一任务中上一个Activity已停止时新建的Activity的hash值

    /**
     * Creates and stores an empty map the first time a task id is seen, so callers never get null.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> states = taskActivityStates.get(activity.getTaskId());
        if (states == null) {
            states = new LinkedHashMap<>();
            taskActivityStates.put(activity.getTaskId(), states);
        }
        return states;
    }

    /**
     * A repeated put on the same hash only replaces the code, because LinkedHashMap keeps the
     * entry at its first insertion position.
     */
    private void recordState(Activity activity, int state) {
        Map<Integer, Integer> taskStates = getTaskStates(activity);
        taskStates.put(activity.hashCode(), state);
    }

    private void logEvent(Activity activity, String name) {
    }

    private ActivityTracker() {
        taskActivityStates = new SparseArray<>();
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the whole map and returns the last entry in insertion order, which is the most
     * recently first-recorded activity of the task; returns null when the task has no entries.
     */
    private Map.Entry<Integer, Integer> getTopEntry(Activity activity) {
        Map<Integer, Integer> taskStates = getTaskStates(activity);
        Map.Entry<Integer, Integer> top = null;
        Iterator<Map.Entry<Integer, Integer>> itr = taskStates.entrySet().iterator();
        while (itr.hasNext()) {
            top = itr.next();
        }
        return top;
    }

    /**
     * Zero when no activity has been captured or the captured one has since been destroyed.
     */
    public int getCurrentActivityHash() {
        return currentActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> lastEntry = getTopEntry(activity);
        if (lastEntry != null) {
            // Code 6 is only set for a configuration-change destroy, so that stale entry is
            // dropped before the recreated instance is recorded.
            if (lastEntry.getValue() == 6) {
                Map<Integer, Integer> taskStates = getTaskStates(activity);
                taskStates.remove(lastEntry.getKey());
            } else if (lastEntry.getValue() == 5) {
                currentActivityHash = activity.hashCode();
            }
        }
        logEvent(activity, decrypt_string.decrypt(new int[] { 62943, 176, 177, 158, 188, 171, 182, 169, 182, 171, 166, 156, 173, 186,
                190, 171, 186, 187 }));
        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Activities that finish for good are removed. Ones destroyed for a configuration change
        // stay with code 6, so the next create in the task can clear them.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            Map<Integer, Integer> taskStates = getTaskStates(activity);
            taskStates.remove(activity.hashCode());
        }
        // Clears the captured hash only when that exact activity goes away.
        if (activity.hashCode() == currentActivityHash) {
            currentActivityHash = 0;
        }
        logEvent(activity, decrypt_string.decrypt(new int[] { 52141, 194, 195, 236, 206, 217, 196, 219, 196, 217, 212, 233, 200, 222,
                217, 223, 194, 212, 200, 201 }));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity,
                decrypt_string.decrypt(new int[] { 8235, 68, 69, 106, 72, 95, 66, 93, 66, 95, 82, 123, 74, 94, 88, 78, 79 }));
        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity,
                decrypt_string.decrypt(new int[] { 46973, 18, 19, 60, 30, 9, 20, 11, 20, 9, 4, 47, 24, 14, 8, 16, 24, 25 }));
        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity,
                decrypt_string.decrypt(new int[] { 15795, 220, 221, 242, 208, 199, 218, 197, 218, 199, 202, 224, 199, 210, 193, 199, 214,
                        215 }));
        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity,
                decrypt_string.decrypt(new int[] { 1217, 174, 175, 128, 162, 181, 168, 183, 168, 181, 184, 146, 181, 174, 177, 177, 164,
                        165 }));
        recordState(activity, 5);
    }
}
