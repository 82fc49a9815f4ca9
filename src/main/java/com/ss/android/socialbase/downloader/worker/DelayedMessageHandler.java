/*
 * Runs DelayedTask callbacks on one background HandlerThread shared by all instances. schedule
 * posts a message with what 0 carrying the task, and handleMessage calls getDelay on the looper
 * thread and reposts it. quit detaches the Handler and drops pending messages, so nothing more is
 * scheduled.
 */
package com.ss.android.socialbase.downloader.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;

public final class DelayedMessageHandler implements Handler.Callback {

    private volatile Handler handler;

    /**
     * The holder defers creating and starting the thread until the looper is first needed; this
     * class never quits it.
     */
    private static class LooperHolder {
        private static final Looper looper;

        static {
            HandlerThread ht = new HandlerThread(decrypt_string.decrypt(new int[]{0x8A5C, 24, 51, 43, 50, 48, 51, 61, 56, 11, 61, 40, 63, 52, 24, 51, 59}));
            ht.start();
            looper = ht.getLooper();
        }
    }

    public static Looper getLooper() {
        return LooperHolder.looper;
    }

    public DelayedMessageHandler() {
        handler = new Handler(LooperHolder.looper, this);
    }

    public void schedule(DelayedTask task, long delay) {
        Handler h = handler;
        if (h == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = task;
        h.sendMessageDelayed(msg, delay);
    }

    public void quit() {
        Handler h = handler;
        if (h == null) {
            return;
        }
        // Clearing the field first makes schedule a no-op, which also stops a task already running
        // from being rescheduled.
        handler = null;
        h.removeCallbacksAndMessages(null);
    }

    // Runs the task and schedules it again for as long as it returns a positive delay.
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            // A non-DelayedTask obj or an exception from getDelay is only printed, and the task is
            // then not rescheduled.
            try {
                DelayedTask task = (DelayedTask) msg.obj;
                long delay = task.getDelay();
                if (delay > 0) {
                    schedule(task, delay);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return true;
    }

    public interface DelayedTask {
        long getDelay();
    }
}
