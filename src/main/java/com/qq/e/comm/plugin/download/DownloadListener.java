package com.qq.e.comm.plugin.download;

import java.io.File;

/**
 * A DownloadListener2 for callers that only care how a download ends: onFinished with the file,
 * or onError with a DownloadError. The other steps are ignored.
 */
public abstract class DownloadListener implements DownloadListener2 {

    public void onError(DownloadError error) {
    }

    @Override
    public final void onError(AdError2 adError) {
        onError(adError instanceof DownloadError ? (DownloadError) adError
                : new DownloadError(adError.getCode(), adError.getMessage(), adError.getCause()));
    }

    @Override
    public void onFinished(File file, long duration) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onProgress(long bytes, long total, int percent) {
    }

    @Override
    public void onStarted(long downloaded, boolean interrupt) {
    }

    @Override
    public void onStopped(boolean donotContinue) {
    }

    @Override
    public void onCancelled() {
    }
}
