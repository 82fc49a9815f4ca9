package com.vivo.mobilead.unified.base.floating;

import android.webkit.JavascriptInterface;

/**
 * The preload flag a smart-H5 page reads through its script bridge (1: the page was preloaded).
 */
public class RemoteStore {
    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getFlag() {
        return flag;
    }
}
