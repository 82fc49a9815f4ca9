package com.ss.android.downloadlib.install;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler of the ad-download layer that passes its messages to a target it holds weakly, so a
 * pending message does not keep a finished download's objects alive.
 */
public class MessageHandler extends Handler {

    public interface DownloadEventHandler {
        void onMessage(Message message);
    }

    private final WeakReference<DownloadEventHandler> target;

    public MessageHandler(Looper looper, DownloadEventHandler target) {
        super(looper);
        this.target = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadEventHandler t = target.get();
        if (t != null) {
            t.onMessage(msg);
        }
    }
}
