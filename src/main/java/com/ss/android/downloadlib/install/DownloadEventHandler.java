package com.ss.android.downloadlib.install;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A main-thread handler of the ad-download layer that passes its messages to one callback. */
public class DownloadEventHandler extends Handler {

    public interface Callback {
        void handleMessage(Message msg);
    }

    private final Callback callback;

    public DownloadEventHandler(Looper looper, Callback callback) {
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
