package com.qq.e.comm.plugin.download;

import android.content.Context;

import java.io.File;

/**
 * The ad download controller: init names the directory, under the app's files, that downloads go to.
 */
public class AdDownloadController2 {
    private static final AdDownloadController2 INSTANCE = new AdDownloadController2();

    private volatile File downloadDir;

    public static AdDownloadController2 getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context appContext, String dirName) {
        if (downloadDir != null || appContext == null) {
            return;
        }
        downloadDir = new File(appContext.getFilesDir(), dirName);
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
