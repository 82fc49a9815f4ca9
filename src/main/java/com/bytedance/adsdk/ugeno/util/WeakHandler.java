package com.bytedance.adsdk.ugeno.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that passes its messages to a callback it holds only weakly, so a pending message does
 * not keep the callback (and its views) alive.
 */
public class WeakHandler extends Handler {
    private final WeakReference<HandlerCallback> callback;

    public WeakHandler(Looper looper, HandlerCallback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback cb = callback.get();
        if (cb != null && msg != null) {
            cb.handleMessage(msg);
        }
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
