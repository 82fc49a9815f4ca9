package com.qq.e.comm.plugin.apkmanager.store;

import android.text.TextUtils;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;

import java.io.File;

/**
 * Where a task's APK file lies: the path given, else the APK file of its package.
 */
public class ApkPathResolver {

    public static void resolvePackage(ApkDownloadTask task, String path) {
        if (TextUtils.isEmpty(path)) {
            File file = ApkFiles.getApkFile(task);
            path = file == null ? null : file.getPath();
        }
        if (path != null) {
            task.setSavePath(path);
        }
    }

    public static String getApkPath(ApkDownloadTask task) {
        return task.getSavePath();
    }
}
