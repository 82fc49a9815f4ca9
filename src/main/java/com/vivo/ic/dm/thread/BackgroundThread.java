/*
 * Thread that lowers itself to Android background priority at the start of run, before running its
 * task, when the shared priorityBoostEnabled flag is set. The same flag also decides the priority
 * of BackgroundHandlerThread, and ThreadManager's pool creates its workers from this class.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

public class BackgroundThread extends Thread {

    private static final String TAG = "BackgroundThread";

    /**
     * Read when a thread begins run or a BackgroundHandlerThread is constructed, so changing it
     * leaves threads already running as they are.
     */
    public static boolean priorityBoostEnabled = false;

    public BackgroundThread() {
    }

    public BackgroundThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    public BackgroundThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public BackgroundThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public BackgroundThread(String name) {
        super(name);
    }

    public BackgroundThread(Runnable target) {
        super(target);
    }

    public BackgroundThread(Runnable target, String name) {
        super(target, name);
    }

    public BackgroundThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    @Override
    public void run() {
        if (priorityBoostEnabled) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(decrypt_string.decrypt(new int[]{21995, 169, 138, 136, 128, 140, 153, 132, 158, 133, 143, 191, 131, 153, 142, 138, 143}), decrypt_string.decrypt(new int[]{7558, 245, 227, 242, 210, 238, 244, 227, 231, 226, 214, 244, 239, 233, 244, 239, 242, 255, 166, 192, 231, 239, 234, 166}) + e.getMessage());
            }
        }
        super.run();
    }
}
