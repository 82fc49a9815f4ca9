/*
 * Tracks one application's activities for the ad SDK through a single instance whose callbacks a
 * LifecycleDispatcher hands to the Application after replaying activities that already exist. Each
 * event first updates shared state: a stack of resolved activity names, a started counter, the
 * background flag and the current activity. In most handlers the event then goes to every
 * registered ActivityListener. After that it goes to the ActivityAdHandler, but only when one is
 * set, the activity passes AdActivityFilter and VivoAdHelper reports it is initialized. Creation
 * pushes a name and destruction removes one, so isTopActivity and getTopActivityName read the
 * latest pushed name not yet removed.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.ForegroundManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.smallcard.ActivityAdHandler;
import com.vivo.mobilead.smallcard.AdActivityFilter;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.TaskRunner;
import com.vivo.mobilead.util.VADLog;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description 应用 activity lifecycle 的监听类
 */
public class ActivityTracker {

    private static final String TAG = "c";

    private StateListener stateListener;

    private Handler handler = new Handler(Looper.getMainLooper());

    private ActivityAdHandler adHandler;

    /**
     * Returns the names of the created activities, the latest one last.
     */
    public LinkedList<String> getActivityStack() {
        // Returns the list object itself rather than a copy, so callers see later pushes and
        // removals, and any change they make alters the tracked stack.
        return activityStack;
    }

    /**
     * Get the top activity.
     */
    public String getTopActivityName() {
        // An empty stack yields a fixed string from decrypt_string instead of null; otherwise the
        // last entry is the most recently pushed name not yet removed.
        if (activityStack.isEmpty()) {
            return decrypt_string.decrypt(new int[]{34018});
        }
        return activityStack.getLast();
    }

    /**
     * Holds resolved names, not instances, with one entry per created instance. Two live instances
     * of one class have an entry each, and the most recently created one is last.
     */
    private final LinkedList<String> activityStack = new LinkedList<>();
    /**
     * Set false by every resume and true only when the pausing activity matches the top name;
     * isPaused reports it.
     */
    private boolean inBackground = false; //默认不在background
    /**
     * Incremented on each start and decremented on each stop, including those the dispatcher
     * replays, so zero means no activity is started.
     */
    private int startedCount = 0;
    /**
     * Set when startedCount reaches zero in onActivityStopped and cleared by the next start.
     */
    private boolean stoppedAll = false;

    /**
     * It's used to judge whether is paused.
     */
    public boolean isPaused() {
        return inBackground;
    }

    /**
     * Remove activity.
     */
    private void removeActivity(Activity activity) {
        // The guard matches pushActivity, so an activity rejected here was never pushed and there
        // is nothing to remove.
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        Intent intent = activity.getIntent();
        if (intent != null) {
            // The name is resolved exactly as in pushActivity, so the removal targets the entry
            // that was pushed.
            activityName = resolveActivityName(intent, activityName);
        }
        // Only the latest entry with this name is removed, so other live instances of the same
        // class stay tracked.
        activityStack.removeLastOccurrence(activityName);

    }

    private ActivityTracker() {
    }

    /**
     * The holder class, and with it the single tracker, is initialized only on the first
     * getInstance call, and JVM class initialization runs that construction once even across
     * threads.
     */
    private static class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();

    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }
        // Calls after the first do nothing, because the dispatcher returns at once once it has
        // initialized.
        dispatcher.register(application, lifecycleCallbacks);
    }

    /**
     * Set on each resume; nothing in this class clears it.
     */
    private Activity currentActivity;
    private TaskRunner vadHelper;

    /**
     * It's used to judge whether an activity object is the top of the stack.
     */
    public boolean isTopActivity(Activity activity) {
        // With nothing tracked, any activity counts as top, and so does one whose class name
        // cannot be read.
        if (activityStack.size() == 0) {
            return true;
        }
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String activityName = activity.getClass().getSimpleName();
        Intent intent = activity.getIntent();
        if (intent != null) {
            activityName = resolveActivityName(intent, activityName);
        }
        // The resolved name is empty when the extra ends with the separator, and such a name never
        // counts as top.
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        // Only names are compared, so another instance of the same class on top also counts.
        // Example: with stack [A, B, B], an older B pausing gives true.
        String topActivityName = activityStack.get(activityStack.size() - 1);
        return activityName.equals(topActivityName);
    }

    /**
     * Set stateChange listener.
     */
    public void setStateListener(StateListener stateChangeListener) {
        this.stateListener = stateChangeListener;
    }

    /**
     * Push activity.
     */
    private void pushActivity(Activity activity) {
        // Classes with an empty simple name, such as anonymous classes, are never tracked.
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        Intent intent = activity.getIntent();
        if (intent != null) {
            activityName = resolveActivityName(intent, activityName);
        }
        // Every created instance adds an entry, so a re-created activity of the same class is
        // placed on top.
        activityStack.add(activityName);
    }

    public Activity getCurrentActivity() {

        return currentActivity;
    }


    public void removeCallback(ActivityListener callback) {
        if (callback == null) {
            return;
        }
        // Removes the first matching listener; removing one that was never added leaves the list
        // unchanged.
        callbacks.remove(callback);
    }

    /**
     * It's used to resolve activity name from its real class name in intent .
     */
    private static String resolveActivityName(Intent intent, String originalName) {
        // When the intent has no string extra under this key, getStringExtra gives null and the
        // simple name passed in is kept.
        String tgactivity = intent.getStringExtra(decrypt_string.decrypt(new int[]{32083, 3, 12, 18, 12, 29}));
        if (!TextUtils.isEmpty(tgactivity)) {
            //如果不是空的
            int indexDot = tgactivity.lastIndexOf(decrypt_string.decrypt(new int[]{38950, 8}));
            // Keeps the text after the last separator. If the separator is absent, lastIndexOf
            // gives -1 and substring(0) keeps the whole extra.
            return tgactivity.substring(indexDot + 1);
        }
        return originalName;
    }

    /**
     * Add an activity callback.
     */
    public void addCallback(ActivityListener callback) {
        if (callback == null) {
            return;
        }
        // There is no duplicate check, so a listener added twice receives every event twice.
        callbacks.add(callback);
    }

    /**
     * onForeground fires on every resume and onBackground only when the top activity pauses, so
     * onForeground can arrive several times in a row.
     */
    public interface StateListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Lifecycle loops walk a snapshot of this copy-on-write list, so a listener added or removed
     * during a dispatch takes effect from the next event.
     */
    private final List<ActivityListener> callbacks = new CopyOnWriteArrayList<>();

    /**
     * The dispatcher registers these callbacks with the Application, and before that it may call
     * some of them itself for activities that already existed.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{18116, 233, 233, 233, 233, 233, 250, 228, 171, 170, 133, 167,
                    176, 173, 178, 173, 176, 189, 135, 182, 161, 165, 176, 161, 160}));
            // Pushing before notifying lets listeners see the new activity as top during their
            // onActivityCreated.
            pushActivity(activity);
            for (ActivityListener callback : callbacks) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
            if (adHandler != null && AdActivityFilter.getInstance().isSupported(activity) &&
                    VivoAdHelper.from().isInit()) {
                adHandler.onActivityCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The first start after every activity stopped clears stoppedAll before any listener
            // runs.
            startedCount++;
            if (stoppedAll) {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{8199, 42, 42, 42, 42, 42, 57, 39, 94720, 94794, 95223,
                        93825}));
                stoppedAll = false;
            }
            for (ActivityListener callback : callbacks) {
                callback.onActivityStarted(activity);
            }
            if (adHandler != null && AdActivityFilter.getInstance().isSupported(activity) &&
                    VivoAdHelper.from().isInit()) {
                adHandler.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{25488, 189, 189, 189, 189, 189, 174, 176, 255, 254, 209, 243,
                    228, 249, 230, 249, 228, 233, 194, 245, 227, 229, 253, 245, 244}));
            // Any resume counts as foreground, whichever activity it is.
            inBackground = false;
            if (stateListener != null) {
                stateListener.onForeground();
            }
            ForegroundManager.getInstance().onForeground();
            // Always passes true here, because inBackground was just cleared.
            ForegroundManager.getInstance().setForeground(!inBackground);
            // Set before listeners run, so getCurrentActivity returns this activity inside their
            // onActivityResumed.
            currentActivity = activity;
            for (ActivityListener callback : callbacks) {
                callback.onActivityResumed(activity);
            }
            if (adHandler != null && AdActivityFilter.getInstance().isSupported(activity) &&
                    VivoAdHelper.from().isInit()) {
                adHandler.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{19720, 37, 37, 37, 37, 37, 54, 40, 103, 102, 73, 107, 124, 97,
                    126, 97, 124, 113, 88, 105, 125, 123, 109, 108}));
            // A pause of an activity whose name is not on top changes neither the background flag
            // nor the ad handler, while listeners still receive every pause. Here the ad handler
            // is notified before the listeners.
            if (isTopActivity(activity)) {
                inBackground = true;
                if (stateListener != null) {
                    stateListener.onBackground();
                }
                ForegroundManager.getInstance().onBackground();
                ForegroundManager.getInstance().setForeground(!inBackground);
                if (adHandler != null && AdActivityFilter.getInstance().isSupported(activity) &&
                        VivoAdHelper.from().isInit()) {
                    adHandler.onActivityPaused(activity);
                }
            }
            for (ActivityListener callback : callbacks) {
                callback.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{52795, 22, 22, 22, 22, 22, 5, 27, 84, 85, 122, 88, 79, 82, 77,
                    82, 79, 66, 104, 79, 84, 75, 75, 94, 95}));
            // Decremented before the loop, so at zero each listener gets onActivityStopped and
            // then onAllActivitiesStopped.
            startedCount--;
            for (ActivityListener callback : callbacks) {
                callback.onActivityStopped(activity);
                if (startedCount == 0) {
                    VADLog.d(TAG, decrypt_string.decrypt(new int[]{31961, 244, 244, 244, 244, 244, 231, 249, 77534, 75991,
                            77609, 78431}));
                    stoppedAll = true;
                    callback.onAllActivitiesStopped();
                }
            }
            if (adHandler != null && AdActivityFilter.getInstance().isSupported(activity) &&
                    VivoAdHelper.from().isInit()) {
                adHandler.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{680, 133, 133, 133, 133, 133, 150, 136, 199, 198, 233, 203,
                    220, 193, 222, 193, 220, 209, 236, 205, 219, 220, 218, 199, 209, 205, 204}));
            if (vadHelper != null) {
                vadHelper.cancel();
                throw null;
            }
            // Removing before the size check means destroying the last tracked activity calls
            // NetworkUtils.release before listeners hear of the destruction.
            removeActivity(activity);

            if (activityStack.size() == 0) {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{61386, 231, 231, 231, 231, 231, 244, 234, 171, 169, 190,
                        163, 188, 163, 190, 179, 234, 163, 185, 234, 175, 167, 186, 190, 179}));
                NetworkUtils.release();
            }
            for (ActivityListener callback : callbacks) {
                callback.onActivityDestroyed(activity);
            }
            if (adHandler != null && AdActivityFilter.getInstance().isSupported(activity) &&
                    VivoAdHelper.from().isInit()) {
                adHandler.onActivityDestroyed(activity);
            }
        }
    };

    /**
     * Each handler reads this field when an event arrives, so a change applies from the next event
     * and null stops forwarding.
     */
    public void setAdHandler(ActivityAdHandler handler) {
        this.adHandler = handler;
    }

    private Map<Activity, Map<Application.ActivityLifecycleCallbacks, AtomicBoolean>> mListeners = new LinkedHashMap<>();

    private LifecycleDispatcher dispatcher = new LifecycleDispatcher();

}
