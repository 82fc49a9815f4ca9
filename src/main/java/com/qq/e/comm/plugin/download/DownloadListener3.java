package com.qq.e.comm.plugin.download;

import java.io.File;

/**
 * A DownloadListener2 for callers that only care how a download ends: onCompleted with the file,
 * or onFailed with the error. The other steps are ignored.
 */
public abstract class DownloadListener3 extends DownloadListener {

    public void onFailed(AdError2 error) {
    }

    public void onCompleted(File file, long duration) {
    }

    @Override
    public final void onError(DownloadError error) {
        onFailed(error);
    }

    @Override
    public final void onFinished(File file, long duration) {
        onCompleted(file, duration);
    }
}
