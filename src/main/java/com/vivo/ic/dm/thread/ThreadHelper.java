/*
 * Runs tasks on one shared background HandlerThread, started at class load, through a single
 * Handler on its looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.common.decrypt_string;

public class ThreadHelper {

    public interface Callback2 {
        void onResult(Object result);
    }

    private static HandlerThread thread = new BackgroundHandlerThread(decrypt_string.decrypt(new int[]{51620, 192, 203, 211, 202, 200, 203, 197, 192, 251, 211, 203, 214, 207, 193, 214, 251, 208, 204, 214, 193, 197, 192}));
    private static Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Removes queued messages with this id before queuing the runnable under it, so only the
     * newest task per id waits.
     */
    public static void postReplacing(int msgId, Runnable runnable) {
        handler.removeMessages(msgId);
        Message msg = Message.obtain(handler, runnable);
        msg.what = msgId;
        msg.sendToTarget();
    }

    public static void postDefault(Runnable runnable) {
        postDelayedWithPriority(runnable, 0L, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0L, priority);
    }

    public static void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {
        // Sets the Java priority of the shared thread, so it holds for every task run after this
        // one.
        thread.setPriority(priority);
        // When called from the helper thread itself, the runnable runs at once and the delay is
        // ignored, so 500 ms becomes 0.
        if (thread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
