package com.bytedance.sdk.component.adexpress.dynamic.core;

import com.bytedance.sdk.component.lb.download.DownloadTask2;

/**
 * Holds what the host gives the template resource cache: the network client resources are
 * downloaded with and the listener told the download progress. Both are null until set.
 */
public class AdManagerHolder {
    private static final AdManagerHolder INSTANCE = new AdManagerHolder();
    private volatile NetClient netClient;
    private volatile ProgressListener progressListener;

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }

    public NetClient getNetClient() {
        return netClient;
    }

    public void setNetClient(NetClient netClient) {
        this.netClient = netClient;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Makes the download tasks resources are fetched with.
     */
    public interface NetClient {
        DownloadTask2 newDownloadTask();
    }

    /**
     * Told how many resources a template update downloaded.
     */
    public interface ProgressListener {
        void onProgress(int total);
    }
}
