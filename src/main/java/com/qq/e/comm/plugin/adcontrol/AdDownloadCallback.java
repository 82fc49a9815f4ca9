/*
 * Receives install-completion callbacks for one ApkDownloadListener and turns them into posted
 * result codes. It reads the parent's controller listener and its completed flag, and it posts
 * through the parent's postResult.
 */
package com.qq.e.comm.plugin.adcontrol;

import com.qq.e.comm.plugin.apkinstall.InstallMonitor;

class AdDownloadCallback implements InstallMonitor.Callback {

    final ApkDownloadListener parent;

    AdDownloadCallback(ApkDownloadListener apkDownloadListener) {
        this.parent = apkDownloadListener;
    }

    @Override
    public void onComplete() {
        // No code is posted while the controller has no listener.
        if (this.parent.controller.listener == null) {
            return;
        }
        // When completed is set, 302 is posted before 1003; otherwise only 1003 is posted.
        if (this.parent.completed) {
            this.parent.postResult(302);
        }
        this.parent.postResult(1003);
    }
}
