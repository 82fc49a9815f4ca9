package com.qq.e.comm.plugin.navigation.download;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;

/**
 * What a click's task chain (apkinstall.TaskDispatcher) asks of the screen that started it:
 * confirmations, messages, opening links and the task it shows.
 */
public interface LoadCallback {
    ApkTask getDownloadInfo();

    void showDownloadStatusToast(AdInfo adInfo);

    void confirmDownload(AdData adData, DownloadConfirmListener confirmListener, DownloadCallback callback, int priority);

    void showMessageDialog(String url);

    void showDownloadDialog(String appName, DownloadCallback callback);

    void onConfirmResult(boolean allowed);

    boolean processTargetUrl(String url, AdData adData);

    void showToast();

    void openDeepLink(String link);

    void handleClickEvent(String url, AdData adData);

    void release();

    /** The click's task chain ended without handling the click. */
    default void onFailed() {
    }

    /** The click's task chain handled the click; adInfo describes the started download. */
    default void onLoaded(AdInfo adInfo) {
    }
}
