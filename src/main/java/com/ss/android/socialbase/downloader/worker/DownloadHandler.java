package com.ss.android.socialbase.downloader.worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A Handler that passes every message to one callback (the task manager or the cache proxy). */
public class DownloadHandler extends Handler {

    public interface MessageCallback {
        void handleMessage(Message message);
    }

    private final MessageCallback callback;

    public DownloadHandler(Looper looper, MessageCallback callback) {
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
