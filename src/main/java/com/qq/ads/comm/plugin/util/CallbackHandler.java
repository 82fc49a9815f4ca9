package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler on the given looper that hands each message to its callback (players run their
 * media calls on a worker thread this way).
 */
public class CallbackHandler extends Handler {
    private final Handler.Callback callback;

    public CallbackHandler(Handler.Callback callback, Looper looper) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
