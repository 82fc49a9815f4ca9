/*
 * Download handler for an AdController that posts numeric result codes as the download moves on.
 * Each code goes into an AdDownloadTask that is posted through HandlerUtil. A confirmed dialog
 * posts 303, a successful processTargetUrl posts 1002 and registers the install callback, and
 * release posts 1007.
 */
package com.qq.e.comm.plugin.adcontrol;

import android.content.Context;

import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.apkinstall.InstallMonitor;
import com.qq.e.comm.plugin.navigation.download.ApkDownloadHandler;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;
import com.qq.ads.comm.plugin.util.HandlerUtil;

class ApkDownloadListener extends ApkDownloadHandler {

    /**
     * Cleared each time processTargetUrl succeeds; AdDownloadCallback posts the extra 302 only
     * while it is true.
     */
    boolean completed;

    final AdController controller;

    /**
     * Built once per listener and handed to InstallMonitor on each successful processTargetUrl.
     */
    private final InstallMonitor.Callback callback = new AdDownloadCallback(this);

    ApkDownloadListener(AdController adController, Context context, ApkTask apkTask) {
        super(context, apkTask);
        this.controller = adController;
    }

    /**
     * Each call wraps the code in a new AdDownloadTask and posts it through HandlerUtil instead of
     * running it here.
     */
    void postResult(int i) {
        HandlerUtil.post(new AdDownloadTask(this, i));
    }

    @Override
    public void onConfirmResult(boolean confirmed) {
        super.onConfirmResult(confirmed);
        // A declined confirmation posts no code; the superclass still gets the result first.
        if (confirmed) {
            postResult(303);
        }
    }

    @Override
    public boolean processTargetUrl(String str, AdData adInfo2) {
        // The superclass handles the url first, and the extra steps run only when it returns true.
        boolean processTargetUrl = super.processTargetUrl(str, adInfo2);
        if (processTargetUrl) {
            postResult(1002);
            // Cleared before the callback is registered, so a completion from this registration
            // does not post 302 unless the flag is set again.
            this.completed = false;
            InstallMonitor.register(this.callback);
        }
        return processTargetUrl;
    }

    @Override
    public void release() {
        super.release();
        // Posted after the superclass release finishes.
        postResult(1007);
    }
}
