package com.qq.e.comm.plugin.apkmanager.status;

/**
 * Told how an APK download for a package goes: its task state, progress percent and size.
 */
public interface ApkTask {
    void onStateChanged(String packageName, int state, int progress, long size);
}
