package com.qq.e.comm.plugin.adcontrol;

import android.view.View;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;

/**
 * What a native ad's controller acts on: the ad's host listener (loadError: clicks are handled only
 * while one is set), the ad's status, the view last clicked, and the download state of the ad's
 * app (as the ApkTask its download handler reports to).
 */
class AdContainer implements ApkTask {
    /** The host told of the ad's events; null until the ad is bound to one. */
    ADListener loadError;
    private int status;
    private View view;
    private int downloadState;
    private int downloadProgress;

    AdContainer(ADListener host) {
        this.loadError = host;
    }

    void setStatus(int status) {
        this.status = status;
    }

    void setView(View view) {
        this.view = view;
    }

    View getView() {
        return view;
    }

    /** Tells the host one event of the ad (105: clicked), with its params. */
    void notifyStatus(int event, Object... params) {
        if (loadError != null) {
            loadError.onADEvent(new ADEvent(event, params));
        }
    }

    @Override
    public void onStateChanged(String packageName, int state, int progress, long size) {
        downloadState = state;
        downloadProgress = progress;
    }
}
