package com.qq.e.comm.plugin.apkmanager.report;

import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the ad of each downloaded package (by package name) once its download completed, for the
 * install and activation reports that follow.
 */
public class RemoteStore {
    private static final Map<String, AdData> ADS = new ConcurrentHashMap<>();

    public static void store(ApkDownloadTask task, AdData adData) {
        if (task == null || task.getPackageName() == null || adData == null) {
            return;
        }
        ADS.put(task.getPackageName(), adData);
    }
}
