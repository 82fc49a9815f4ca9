package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that passes each message to a weakly held callback.
 */
public class CallbackHandler extends Handler {

    public interface MessageCallback {
        void handleMessage(Message message);
    }

    private final WeakReference<MessageCallback> callback;

    public CallbackHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback cb = callback.get();
        if (cb != null && msg != null) {
            cb.handleMessage(msg);
        }
    }
}
