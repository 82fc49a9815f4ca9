/*
 * HandlerThread whose name-only constructor starts it at Android background priority when
 * BackgroundThread.priorityBoostEnabled is set, and at default priority otherwise; the
 * two-argument constructor takes the priority as given.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

public class BackgroundHandlerThread extends HandlerThread {

    private static final String TAG = "BackgroundHandlerThread";

    private static boolean shouldBoostPriority(String threadName) {
        final boolean shouldBoost = BackgroundThread.priorityBoostEnabled;
        VLog.d(decrypt_string.decrypt(new int[]{3591, 69, 102, 100, 108, 96, 117, 104, 114, 105, 99, 79, 102, 105, 99, 107, 98, 117, 83, 111, 117, 98, 102, 99}), decrypt_string.decrypt(new int[]{43860, 33, 39, 49, 22, 53, 55, 63, 51, 38, 59, 33, 58, 48, 4, 38, 61, 59, 38, 61, 32, 45, 110}) + shouldBoost + decrypt_string.decrypt(new int[]{11154, 190, 252, 243, 255, 247, 175}) + threadName);
        return shouldBoost;
    }

    public BackgroundHandlerThread(String name) {
        // The choice is made in a static call because it must be evaluated inside the super
        // argument list, so the flag is read once, at construction.
        super(name, shouldBoostPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    public BackgroundHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
