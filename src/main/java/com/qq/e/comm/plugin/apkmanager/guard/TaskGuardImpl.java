package com.qq.e.comm.plugin.apkmanager.guard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.device.NetworkType2;

/**
 * A resumed task is dropped once its package is installed, and runs only on Wi-Fi.
 */
public class TaskGuardImpl implements TaskGuard {

    @Override
    public boolean shouldDiscard(ApkDownloadTask task) {
        Context context = PluginManager.getInstance().getAppContext();
        String packageName = task.getPackageName();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean canRun(ApkDownloadTask task) {
        return PluginManager.getInstance().getPluginInfo().getNetworkType() == NetworkType2.WIFI;
    }
}
