/*
 * Runs a RepeatingHandler on its own background looper. start launches the thread, builds the
 * handler on its looper and posts the first tick. quitSafely cancels pending ticks before stopping
 * the looper. The constructor's name serves as both the thread name and the tag reported to the
 * listener.
 */
package com.vivo.sdkplugin.reminder;

import android.os.HandlerThread;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

public class RepeatingThread extends HandlerThread {

    private final String tag;
    private final long intervalMillis;
    private final int maxCount;
    private final ReminderListener listener;
    /**
     * Created in start and cleared in quitSafely, so quitSafely expects start to have run first.
     */
    private RepeatingHandler handler = null;

    public RepeatingThread(String name, long intervalMillis, int maxCount, ReminderListener listener) {
        super(name);
        this.tag = name;
        this.intervalMillis = intervalMillis;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public boolean quitSafely() {
        LOG.d(decrypt_string.decrypt(new int[]{5351, 170, 136, 137, 142, 147, 136, 149, 179, 143, 149, 130, 134, 131}), decrypt_string.decrypt(new int[]{16050, 227, 231, 251, 230}));
        // Pending ticks are removed first, so no queued tick remains when the looper drains.
        handler.cancelTimer();
        handler = null;
        return super.quitSafely();
    }

    @Override
    public void start() {
        synchronized (this) {
            LOG.d(decrypt_string.decrypt(new int[]{51125, 248, 218, 219, 220, 193, 218, 199, 225, 221, 199, 208, 212, 209}), decrypt_string.decrypt(new int[]{2279, 188, 170, 168, 169, 174, 179, 168, 181, 184, 161, 171, 168, 166, 179, 186, 180, 179, 166, 181, 179, 221, 147, 134, 148, 140, 169, 134, 138, 130, 199, 218, 199}) + tag);
            // getLooper blocks until the new thread has prepared its looper, so super.start must
            // come first; the handler then runs its ticks on this thread.
            super.start();
            handler = new RepeatingHandler(getLooper(), tag, intervalMillis, maxCount, listener);
            handler.restartTimer();
        }
    }
}
