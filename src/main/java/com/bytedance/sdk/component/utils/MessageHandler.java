package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that passes each message to a weakly held callback.
 */
public class MessageHandler extends Handler {

    public interface Callback {
        void handleMsg(Message msg);
    }

    private final WeakReference<Callback> callback;

    public MessageHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback cb = callback.get();
        if (cb != null && msg != null) {
            cb.handleMsg(msg);
        }
    }
}
