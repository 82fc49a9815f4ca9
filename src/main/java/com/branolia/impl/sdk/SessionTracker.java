package com.branolia.impl.sdk;

import android.app.Activity;
import android.os.SystemClock;

import com.branolia.impl.ActivityListener;

import java.util.UUID;

/**
 * Follows the app's sessions: the app is in the foreground while an activity is started. Each
 * return to the foreground starts a new session. A click that leaves the app pauses tracking
 * until the app comes back.
 */
public class SessionTracker extends ActivityListener {

    public enum ApplicationState {
        FOREGROUND("foreground"),
        BACKGROUND("background");

        private final String name;

        ApplicationState(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private int startedActivities;
    private int sessionCount;
    private String sessionId = UUID.randomUUID().toString();
    private ApplicationState state = ApplicationState.BACKGROUND;
    private long stateSince = SystemClock.elapsedRealtime();
    private boolean pausedForClick;

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            if (state == ApplicationState.BACKGROUND && !pausedForClick) {
                sessionCount++;
                sessionId = UUID.randomUUID().toString();
            }
            setState(ApplicationState.FOREGROUND);
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            setState(ApplicationState.BACKGROUND);
        }
    }

    private void setState(ApplicationState newState) {
        if (state != newState) {
            state = newState;
            stateSince = SystemClock.elapsedRealtime();
        }
    }

    public synchronized ApplicationState getCurrentApplicationState() {
        return state;
    }

    public synchronized long getCurrentApplicationStateDurationMillis() {
        return SystemClock.elapsedRealtime() - stateSince;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized int getSessionCount() {
        return sessionCount;
    }

    public synchronized boolean isApplicationPaused() {
        return state == ApplicationState.BACKGROUND;
    }

    /** A click is leaving the app: the coming background time does not end the session. */
    public synchronized void pauseForClick() {
        pausedForClick = true;
    }

    public synchronized void resumeForClick() {
        pausedForClick = false;
    }
}
