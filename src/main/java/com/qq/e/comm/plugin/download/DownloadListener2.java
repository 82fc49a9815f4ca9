package com.qq.e.comm.plugin.download;

import java.io.File;

/** Life cycle of one file download, as DownloadTask2 reports it. */
public interface DownloadListener2 {
    void onPrepared();

    void onProgress(long bytes, long total, int percent);

    void onStarted(long downloaded, boolean interrupt);

    void onError(AdError2 adError);

    void onFinished(File file, long duration);

    void onStopped(boolean donotContinue);

    void onCancelled();
}
