package com.qq.e.comm.plugin.navigation.download;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;

/**
 * What a task chain hands its steps in place of the caller's callback: forwards every call, and
 * lets the chain run without a callback (null).
 */
public class LoadCallbackWrapper implements LoadCallback {
    private final LoadCallback callback;

    public LoadCallbackWrapper(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed() {
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onLoaded(AdInfo adInfo) {
        if (callback != null) {
            callback.onLoaded(adInfo);
        }
    }

    @Override
    public ApkTask getDownloadInfo() {
        return callback == null ? null : callback.getDownloadInfo();
    }

    @Override
    public void showDownloadStatusToast(AdInfo adInfo) {
        if (callback != null) {
            callback.showDownloadStatusToast(adInfo);
        }
    }

    @Override
    public void confirmDownload(AdData adData, DownloadConfirmListener confirmListener, DownloadCallback downloadCallback, int priority) {
        if (callback != null) {
            callback.confirmDownload(adData, confirmListener, downloadCallback, priority);
        }
    }

    @Override
    public void showMessageDialog(String url) {
        if (callback != null) {
            callback.showMessageDialog(url);
        }
    }

    @Override
    public void showDownloadDialog(String appName, DownloadCallback downloadCallback) {
        if (callback != null) {
            callback.showDownloadDialog(appName, downloadCallback);
        }
    }

    @Override
    public void onConfirmResult(boolean allowed) {
        if (callback != null) {
            callback.onConfirmResult(allowed);
        }
    }

    @Override
    public boolean processTargetUrl(String url, AdData adData) {
        return callback != null && callback.processTargetUrl(url, adData);
    }

    @Override
    public void showToast() {
        if (callback != null) {
            callback.showToast();
        }
    }

    @Override
    public void openDeepLink(String link) {
        if (callback != null) {
            callback.openDeepLink(link);
        }
    }

    @Override
    public void handleClickEvent(String url, AdData adData) {
        if (callback != null) {
            callback.handleClickEvent(url, adData);
        }
    }

    @Override
    public void release() {
        if (callback != null) {
            callback.release();
        }
    }
}
