package com.qq.e.comm.plugin.apkmanager.notification;

import android.graphics.Bitmap;

import java.util.concurrent.Future;

/**
 * Shows a download in the notification area: started, progress, paused, failed and complete.
 */
public interface DownloadController2 {

    void start();

    void onProgress(long current, long total);

    void onPaused(String text);

    void onFailure(String text);

    void onComplete();

    void setIntentProvider(IntentProvider intentProvider);

    void setBitmapFuture(Future<Bitmap> future);
}
