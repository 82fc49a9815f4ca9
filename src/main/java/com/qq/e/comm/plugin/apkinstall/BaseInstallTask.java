package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * A step that starts something for the request (an install, an app launch): it applies when the
 * request is ready and valid, and handles the request when it could start and finish.
 */
abstract class BaseInstallTask implements Handler2 {
    protected AdRequest request;
    protected LoadCallback callback;
    protected boolean silent;

    @Override
    public boolean shouldLoad(AdRequest request) {
        this.request = request;
        return isReady() && isValid();
    }

    @Override
    public boolean load(AdRequest request, LoadCallback callback) {
        this.request = request;
        this.callback = callback;
        return canStart() && canFinish();
    }

    @Override
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    protected abstract boolean isReady();

    protected abstract boolean isValid();

    protected abstract boolean canStart();

    protected boolean canFinish() {
        return true;
    }
}
