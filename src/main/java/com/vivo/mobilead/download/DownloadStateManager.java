package com.vivo.mobilead.download;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * The download state of an ad's app: 1 not installed, 4 installed (the states
 * DownloadFileHelper.mapDownloadStatus uses).
 */
public class DownloadStateManager {
    private static final DownloadStateManager INSTANCE = new DownloadStateManager();

    public static DownloadStateManager getInstance() {
        return INSTANCE;
    }

    public int getState(String packageName) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null || packageName == null || packageName.isEmpty()) {
            return 1;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 4;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
