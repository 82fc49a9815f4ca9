package com.qq.e.comm.plugin.apkmanager;

import java.io.File;

/**
 * The APK install step of a download; its Listener hears how the install ended.
 */
public interface ApkManagerCallback {

    interface Listener {
        /** True when the listener takes the result. */
        boolean canHandle();

        void onFinished(int ret, String apkPath, boolean cancelled);
    }

    /**
     * Hears the installer's result: status 0 when the package was installed.
     */
    interface ApkManagerListener {
        void onResult(int status, String message, boolean cancelled);

        boolean isCancelled();
    }

    void setCallback(ApkManagerListener callback);

    /** Opens the system installer for the file. */
    void install(File file);

    /** Hands the downloaded file over; force installs without asking the task's options. */
    void onDownloadFinished(File file, boolean force);
}
