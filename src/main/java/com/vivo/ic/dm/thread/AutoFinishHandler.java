/*
 * Lets a named HandlerThread quit itself after ten idle seconds. sendMessageAtTime records the
 * latest target uptime of each ordinary message and cancels any pending finish message. After each
 * dispatch, scheduleFinish re-arms the finish only if nothing later is scheduled. Handling the
 * finish has ThreadManager drop this handler, which quits the looper, and marks the handler
 * finished.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

/**
 * Handler that automatically quits itself when idle. This handler is only
 * intended to be used in the context of {@link ThreadManager}.
 */
class AutoFinishHandler extends Handler {

    private static final String TAG = "AutoFinishHandler";
    private static final boolean DEBUG = true;

    private static final int MSG_FINISH = -27;
    /**
     * Idle time before quitting: a message dispatched at uptime 40000 with nothing later queued
     * arms the finish for 50000.
     */
    private static final int FINISH_DELAY_MS = 10000;

    private final String threadName;
    private boolean finished = false;
    private long lastScheduledTime = -1;

    AutoFinishHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;

        if (DEBUG) {
            log(decrypt_string.decrypt(new int[]{21606, 5, 20, 3, 7, 18, 3, 70, 14, 7, 8, 2, 10, 3, 20}));
        }
    }

    // Re-arms the finish message once no later message is scheduled.
    private synchronized void scheduleFinish() {
        if (finished) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Negative while a message is still due later; for example, now 3000 and last 5000 gives
        // -2000, so the finish is armed only after that message runs.
        long delta = now - lastScheduledTime;
        if (DEBUG) {
            log(decrypt_string.decrypt(new int[]{47475, 18, 6, 7, 28, 33, 22, 30, 28, 5, 22, 32, 22, 31, 21, 83}) + delta + decrypt_string.decrypt(new int[]{39995, 86, 72}));
        }
        if (delta >= 0) {
            removeMessages(MSG_FINISH);
            sendEmptyMessageDelayed(MSG_FINISH, FINISH_DELAY_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (DEBUG) {
            log(decrypt_string.decrypt(new int[]{56039, 131, 142, 148, 151, 134, 147, 132, 143, 170, 130, 148, 148, 134, 128, 130, 199, 138, 148, 128, 221}) + msg.what);
        }
        super.dispatchMessage(msg);
        // Runs after runnable callbacks too, which bypass handleMessage, so every dispatched
        // message restarts the idle timer.
        scheduleFinish();
    }

    @Override
    public void handleMessage(Message msg) {
        if (DEBUG) {
            log(decrypt_string.decrypt(new int[]{9711, 135, 142, 129, 139, 131, 138, 162, 138, 156, 156, 142, 136, 138, 207, 130, 156, 136, 213}) + msg.what);
        }
        if (msg.what == MSG_FINISH) {
            // This quits the looper; a message already due still runs, later ones are dropped.
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(MSG_FINISH);
            // Set inside super.dispatchMessage, before scheduleFinish runs, so the finish is not
            // re-armed on a quitting looper.
            finished = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public synchronized boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (DEBUG) {
            log(decrypt_string.decrypt(new int[]{4054, 165, 179, 184, 178, 155, 179, 165, 165, 183, 177, 179, 151, 162, 130, 191, 187, 179, 246, 187, 165, 177, 236}) + msg.what);
        }
        if (msg.what != MSG_FINISH) {
            // Only a later target time moves the mark; post and sendMessageDelayed both route
            // through this method.
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(MSG_FINISH);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        String logMsg = threadName + decrypt_string.decrypt(new int[]{45058, 34}) + msg;
        VLog.d(decrypt_string.decrypt(new int[]{4443, 26, 46, 47, 52, 29, 50, 53, 50, 40, 51, 19, 58, 53, 63, 55, 62, 41}), logMsg);
    }
}
