/*
 * Replays activities that already exist when registration happens, then registers a single
 * ActivityLifecycleCallbacks with the Application. The replay reads activity records by reflection
 * and drives counts of created and resumed activities. The callback therefore sees one app-wide
 * created, started, resumed, paused and stopped sequence, not one per activity. A pause is held
 * for 700 ms on the main thread, so a resume within that time cancels it. The awaitingPause and
 * needsStartDispatch flags allow a resume only initially or after a dispatched pause, and
 * created/started only initially or after a dispatched stop.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.mobilead.util.ActivityChecker;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleDispatcher {
    private int createdCount = 0;
    private int resumedCount = 0;
    /**
     * Starts true so the first resume is forwarded, and becomes true again only when a held pause
     * is actually dispatched.
     */
    private boolean awaitingPause = true;
    /**
     * Starts true so the first creation is forwarded, and becomes true again only when a stop is
     * dispatched.
     */
    private boolean needsStartDispatch = true;
    /**
     * Once set, later register calls return at once, even when they pass a different callback.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private Application.ActivityLifecycleCallbacks callbacks = null;

    @SuppressWarnings("all")
    public LifecycleDispatcher register(Context application, Application.ActivityLifecycleCallbacks callback) {
        if (initialized.get()) {
            return this;
        }
        initialized.set(true);
        // Stored before the replay, because every dispatch method sends nothing while callbacks is
        // null.
        this.callbacks = callback;
        // Replaying first means the synthetic events reach the callback before any live event.
        replayExistingActivities();
        // If the application context is not an Application, the replay has still run but no live
        // events are registered.
        Context context = application.getApplicationContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(callbacks);
        }
        return this;
    }

    /**
     * Bound to the main looper, so the held pause is checked on the main thread no earlier than
     * 700 ms after the pause that queued it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Activity activity = (Activity) msg.obj;
            switch (msg.what) {
                case 1:
                    // The flags are reset even when the activity is no longer alive; the dispatch
                    // methods then send nothing for it.
                    dispatchPaused(activity);
                    dispatchStopped(activity);
                    break;
            }
        }
    };

    void onCreated(Activity activity) {
        createdCount++;
        // Only the change from zero to one created activity is reported, once per stop cycle.
        // Example: three replayed records raise createdCount to 3 but send one created/started
        // pair, for the first record.
        if (createdCount == 1 && needsStartDispatch) {

            if(ActivityChecker.isAlive(activity)){
                if (callbacks != null) {
                    callbacks.onActivityCreated(activity, null);
                    callbacks.onActivityStarted(activity);
                }
            }

            needsStartDispatch = false;
        }
    }
    void onResumed(Activity activity) {
        resumedCount++;
        // Further resumes only raise the count.
        if (resumedCount == 1) {
            // A resume that follows a dispatched pause is forwarded. Otherwise the pause was still
            // pending, and cancelling it hides the brief switch from listeners.
            if (awaitingPause) {
                if(ActivityChecker.isAlive(activity)){
                    if (callbacks != null) {
                        callbacks.onActivityResumed(activity);
                    }
                }

                awaitingPause = false;
            } else {
                // resumed again before the delayed pause message was handled
                handler.removeMessages(1);
            }
        }
    }

    void onPaused(Activity activity) {
        // When no activity remains resumed, the pause is not reported at once; a message carrying
        // this activity is queued instead.
        resumedCount--;
        if (resumedCount == 0) {
            Message message = new Message();
            message.what = 1;
            message.obj = activity;
            // Example: a pause at 0 ms and a resume at 300 ms remove the message, so the callback
            // sees neither event. With no resume by 700 ms, the handler dispatches the pause, then
            // a stop if nothing remains created.
            handler.sendMessageDelayed(message, 700);
        }
    }

    void onDestroyed(Activity activity) {
        createdCount--;
        // A destroy reports stop directly only after the held pause was dispatched; otherwise the
        // queued message reports the stop right after the pause.
        dispatchStopped(activity);
    }
    void dispatchPaused(Activity activity) {
        // A resume that arrived after the message was queued leaves the count above zero, and the
        // pause is skipped.
        if (resumedCount == 0) {
            awaitingPause = true;
            if(ActivityChecker.isAlive(activity)){
                if (callbacks != null) {
                    callbacks.onActivityPaused(activity);
                }
            }
        }
    }

    void dispatchStopped(Activity activity) {
        // Stop is reported only when no activity remains created and the pause has already been
        // dispatched. The next creation then reports created and started again.
        if (createdCount == 0 && awaitingPause) {
            needsStartDispatch = true;
            if(ActivityChecker.isAlive(activity)){
                if (callbacks != null) {
                    callbacks.onActivityStopped(activity);
                }
            }
        }
    }
    private void replayExistingActivities() {
        String tag = decrypt_string.decrypt(new int[]{60858, 234, 200, 213, 217, 223, 201, 201, 246, 211, 220, 223, 217, 195, 217, 214, 223});
        // The class is loaded by name, and its instance is taken from a static no-argument method,
        // since invoke gets a null target.
        String className = decrypt_string.decrypt(new int[]{3271, 166, 169, 163, 181, 168, 174, 163, 233, 166, 183, 183, 233, 134, 164, 179, 174, 177, 174, 179, 190, 147, 175, 181, 162, 166, 163});
        try {
            Class<?> hostClass = Class.forName(className);
            Method instanceMethod = hostClass.getMethod(decrypt_string.decrypt(new int[]{36730, 25, 15, 8, 8, 31, 20, 14, 59, 25, 14, 19, 12, 19, 14, 3, 46, 18, 8, 31, 27, 30}));
            Object hostInstance = instanceMethod.invoke(null);
            // A private map field on that instance holds the records, and only its values are
            // read.
            Field recordsField = hostClass.getDeclaredField(decrypt_string.decrypt(new int[]{15040, 173, 129, 163, 180, 169, 182, 169, 180, 169, 165, 179}));
            recordsField.setAccessible(true);
            Map<Object, Object> results = (Map<Object, Object>) recordsField.get(hostInstance);
            // A null or empty map leaves nothing to replay, so the method logs and returns.
            if (results == null || results.size() <= 0) {
                VADLog.d(tag, decrypt_string.decrypt(new int[]{11628, 30, 9, 10, 30, 9, 31, 4, 63, 24, 13, 24, 9, 68, 69, 76, 13, 15, 24, 5, 26, 5, 24, 21, 76, 31, 5, 22, 9, 76, 5, 31, 76, 92, 77, 77}));
                return;
            }
            // replay the lifecycle events of the activities that already exist
            for (Object record : results.values()) {
                // Each record must declare three fields, read by name: the Activity, and the flags
                // read into isPaused and isStopped.
                Class<?> recordClass = record.getClass();
                Field activityField = recordClass.getDeclaredField(decrypt_string.decrypt(new int[]{33168, 241, 243, 228, 249, 230, 249, 228, 233}));
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                Field pausedField = recordClass.getDeclaredField(decrypt_string.decrypt(new int[]{54028, 124, 109, 121, 127, 105, 104}));
                pausedField.setAccessible(true);
                boolean isPaused = pausedField.getBoolean(record);
                Field stoppedField = recordClass.getDeclaredField(decrypt_string.decrypt(new int[]{23627, 56, 63, 36, 59, 59, 46, 47}));
                stoppedField.setAccessible(true);
                boolean isStopped = stoppedField.getBoolean(record);
                VADLog.d(tag, decrypt_string.decrypt(new int[]{34818, 112, 103, 100, 112, 103, 113, 106, 81, 118, 99, 118, 103, 42, 43, 34, 99, 97, 118, 107, 116, 107, 118, 123, 56, 34}) + activity + decrypt_string.decrypt(new int[]{25630, 50, 62, 110, 127, 107, 109, 123, 122, 36, 62}) + isPaused + decrypt_string.decrypt(new int[]{25968, 92, 80, 3, 4, 31, 0, 0, 21, 20, 74, 80}) + isStopped);
                // A running record gives created and resumed, and a paused one adds a pause that
                // queues the held message. Any stopped record, paused or not, is played through to
                // destroy, so it leaves the counts unchanged. Example: one running and one stopped
                // record, in either order, yield one created, started and resumed; a lone stopped
                // record also gets pause and stop 700 ms later.
                if (!isPaused && !isStopped) {
                    onCreated(activity);
                    onResumed(activity);
                } else if (isPaused && !isStopped) {
                    onCreated(activity);
                    onResumed(activity);
                    onPaused(activity);
                }else{
                    onCreated(activity);
                    onResumed(activity);
                    onPaused(activity);
                    onDestroyed(activity);
                }
            }
        } catch (Throwable e) {
            // A missing class, method or field ends the replay here with a log entry; events
            // already sent stay sent, and register still goes on to register the callback.
            VADLog.d(tag, decrypt_string.decrypt(new int[]{41705, 155, 140, 143, 155, 140, 154, 129, 168, 138, 157, 128, 159, 128, 157, 128, 140, 154, 186, 157, 136, 157, 140, 193, 192}), e);
        }
    }

}
