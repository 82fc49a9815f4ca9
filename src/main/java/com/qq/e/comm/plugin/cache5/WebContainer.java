package com.qq.e.comm.plugin.cache5;

/**
 * What holds a bridge web view and wants to hear when the view was laid out again.
 */
interface WebContainer {

    interface LayoutCallback {
        void onLayoutChanged();
    }
}
