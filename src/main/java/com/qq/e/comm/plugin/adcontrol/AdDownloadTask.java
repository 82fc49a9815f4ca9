package com.qq.e.comm.plugin.adcontrol;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;

/**
 * Posted by ApkDownloadListener: tells the controller's listener one download result (303
 * confirmed, 1002 download started, 302 / 1003 installed, 1007 released) on the handler thread.
 */
class AdDownloadTask implements Runnable {
    private final ApkDownloadListener downloadListener;
    private final int result;

    AdDownloadTask(ApkDownloadListener downloadListener, int result) {
        this.downloadListener = downloadListener;
        this.result = result;
    }

    @Override
    public void run() {
        ADListener listener = downloadListener.controller.listener;
        if (listener != null) {
            listener.onADEvent(new ADEvent(result));
        }
    }
}
