/*
 * Sends a message to itself on a given looper at a fixed interval and calls the listener's onTick
 * with its tag on each run. restartTimer posts the first message, and dispatchMessage turns each
 * message with what 1 into a tick. tick reschedules the next message until maxCount ticks have
 * run.
 */
package com.vivo.sdkplugin.reminder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

public class RepeatingHandler extends Handler {

    private final long intervalMillis;
    private final ReminderListener listener;
    private final String tag;
    private final int maxCount;
    /**
     * Counts onTick calls and is never reset, so restartTimer after the limit is reached produces
     * no further ticks.
     */
    private int repeatCount = 0;

    public RepeatingHandler(Looper looper, String tag, long intervalMillis, int count, ReminderListener listener) {
        super(looper);
        this.tag = tag;
        this.intervalMillis = intervalMillis;
        this.maxCount = count;
        this.listener = listener;
    }

    /**
     * Example with maxCount 3: counts 0, 1 and 2 pass the check, giving three onTick calls; at
     * count 3 it returns without posting, so the chain stops.
     */
    private void tick() {
        LOG.d(decrypt_string.decrypt(new int[]{29550, 35, 1, 0, 7, 26, 1, 28, 38, 15, 0, 10, 2, 11, 28}), decrypt_string.decrypt(new int[]{55333, 126, 104, 106, 107, 108, 113, 106, 119, 122, 99, 105, 106, 100, 113, 120, 64, 93, 64, 70, 80, 81, 64, 104, 74, 75, 76, 81, 74, 87, 31, 70, 80, 87, 87, 64, 75, 81, 24}) + repeatCount + decrypt_string.decrypt(new int[]{42869, 89, 85, 24, 20, 13, 85, 72, 85}) + maxCount + decrypt_string.decrypt(new int[]{40547, 79, 67, 23, 2, 16, 8, 45, 2, 14, 6, 67, 94, 67}) + tag + decrypt_string.decrypt(new int[]{64105, 69, 73, 29, 0, 4, 12, 73, 84, 73}) + intervalMillis);
        // a maxCount below 1 repeats without limit
        if (maxCount >= 1 && maxCount <= repeatCount) {
            return;
        }
        repeatCount++;
        if (listener != null) {
            listener.onTick(tag);
        }
        // Posted after the callback returns, so each interval is measured from the end of onTick.
        sendMessageDelayed(createMessage(), intervalMillis);
    }

    private Message createMessage() {
        Message message = new Message();
        message.what = 1;
        return message;
    }

    /**
     * Removing pending messages first keeps a single chain alive, so repeated calls don't multiply
     * ticks.
     */
    public void restartTimer() {
        if (hasMessages(1)) {
            removeMessages(1);
        }
        sendMessageDelayed(createMessage(), intervalMillis);
    }

    public void cancelTimer() {
        removeMessages(1);
    }

    /**
     * super runs first, so a message callback or handleMessage still executes; the tick follows
     * for messages with what 1.
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.what == 1) {
            tick();
        }
    }
}
