package com.qq.e.comm.plugin.apkmanager;

/**
 * The APK install step of a download; its Listener hears how the install ended.
 */
public interface ApkManagerCallback {

    interface Listener {
        /** True when the listener takes the result. */
        boolean canHandle();

        void onFinished(int ret, String apkPath, boolean cancelled);
    }
}
