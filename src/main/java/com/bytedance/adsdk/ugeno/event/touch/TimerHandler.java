/*
 * Fires the configured actions on a timer that runs on the main thread. handle reads the repeat
 * count and interval from config and queues the first message. handleMessage fires the listener on
 * each message and queues the next one while repeats remain, so nothing fires until handle has
 * run.
 */
package com.bytedance.adsdk.ugeno.event.touch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.util.AttributeParser;
import com.bytedance.adsdk.ugeno.util.WeakHandler;
import com.common.decrypt_string;

public class TimerHandler extends Action implements WeakHandler.HandlerCallback {

    private int repeatCount;//<=0 不限次数
    /**
     * Delay in milliseconds before each firing; 5000 unless config supplies another value.
     */
    private int intervalMs = 5000;
    private Handler handler;//定时器

    private static final int WHAT = 1001;

    public TimerHandler(Context context) {
        super(context);
        // Bound to the main looper, so handleMessage and the listener always run on the main
        // thread.
        handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handle(Object... args) {
        if (config != null) {
            // 次数
            repeatCount = AttributeParser.parseInt(config.get(decrypt_string.decrypt(new int[]{40058, 22, 21, 21, 10})), 0);
            // interval
            intervalMs = AttributeParser.parseInt(config.get(decrypt_string.decrypt(new int[]{62143, 219, 202, 205, 222, 203, 214, 208, 209})), 5000);
        }
        // Each call to handle queues one more message, alongside any that are still pending.
        handler.sendEmptyMessageDelayed(WHAT, intervalMs);
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT) {
            listener.onTrigger(view, parentContainer, actionConfig.getActions());
            // A positive count fires that many times and then stops.
            if (repeatCount <= 0) {
                handler.sendEmptyMessageDelayed(WHAT, intervalMs);
            } else if (--repeatCount > 0) {
                handler.sendEmptyMessageDelayed(WHAT, intervalMs);
            } else {
                // Also drops any other pending message with the same what, such as one queued by a
                // second call to handle.
                handler.removeMessages(WHAT);
            }
        }
    }
}
