/*
 * Holds one process-wide state number and broadcasts its changes to registered RemoteStore
 * listeners. The state starts at 1 and only setState changes it; setState ignores repeated values
 * and notifies a snapshot of the listener list. A listener added late is brought up to date by a
 * replay, on the UI thread, of the steps leading to the current state. Activity lookups go to an
 * ActivityStateTracker, which init must wire up before getCurrentActivity can return anything.
 */
package com.vivo.unionsdk.core.i;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.core.i.c.ActivityStateTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    /**
     * Lazy holder: INSTANCE is built on the first getInstance call, and class initialisation
     * guarantees a single instance.
     */
    private static class Holder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return Holder.INSTANCE;
    }

    private int state = 1;
    private List<RemoteStore> listeners = new ArrayList<>();
    private ActivityStateTracker activityStateTracker = new ActivityStateTracker();

    private ActivityTracker() {

    }

    /**
     * register must come first so that lifecycle events are recorded; restoreActivities then
     * merges the saved entries and subscribes the state tracker to this class.
     */
    public void init(Context context, SparseArray<ActivityInfo> activities) {
        activityStateTracker.register(context);
        activityStateTracker.restoreActivities(activities);
    }

    /**
     * A duplicate add keeps a single entry, but the replay below still runs on every call.
     */
    public void addListener(RemoteStore listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchState(listener);
    }

    public void removeListener(RemoteStore listener) {
        listeners.remove(listener);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        final String TAG = decrypt_string.decrypt(new int[]{64586, 13, 43, 39, 47, 6, 35, 44, 47, 41, 51, 41, 38, 47, 7, 43, 36, 43, 45, 47, 56});
        if (this.state == state) {
            LOG.d(TAG, decrypt_string.decrypt(new int[]{42679, 210, 218, 222, 195, 151, 219, 222, 209, 210, 212, 206, 212, 219, 210, 151, 196, 214, 218, 210, 151, 210, 193, 210, 217, 195, 151, 138, 151}) + state);
            return;
        }

        this.state = state;
        LOG.d(TAG, decrypt_string.decrypt(new int[]{63516, 121, 113, 117, 104, 60, 112, 117, 122, 121, 127, 101, 127, 112, 121, 60, 121, 106, 121, 114, 104, 60, 33, 60}) + state);

        // Iterating a copy lets a listener remove itself during the callback, as
        // ActivityStateTracker does on state 2, without a ConcurrentModificationException.
        List<RemoteStore> currentListeners = new ArrayList<>(listeners);
        for (RemoteStore listener : currentListeners) {
            listener.onStateChanged(state);
        }
    }

    // Replays the states leading up to the current one to a newly added listener
    private void dispatchState(final RemoteStore listener) {
        // Capturing the state now fixes the replay target even if the state changes before the
        // task runs; e.g. 4 replays 1,2,3,4, 6 replays 1,2, and 7 replays only 1.
        final int currentState = state;

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                listener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    public Activity getCurrentActivity() {
        return activityStateTracker.getCurrentActivity();
    }
}
