/*
 * Holds one shared remote-config manager whose methods each pass this instance and their arguments
 * to a numbered gdtadv entry and return what that entry yields. The instance is built at class
 * load with its own PrimaryConfigLoader. getInstance obtains it through entry 579 rather than
 * returning INSTANCE directly. Refresher and ConfigResultCallback in this package hold a reference
 * to it and pass it to entries 575 and 576.
 */
package com.qq.e.comm.plugin.config;

import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

// 方法体由 gdtadv 按编号分发执行
public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    private final PrimaryConfigLoader pcl;
    /**
     * Starts at -1; being atomic, it can be read and updated from several threads without a lock.
     */
    private final AtomicInteger lastCallResult = new AtomicInteger(-1);
    /**
     * Being volatile, a JSONObject assigned here by one thread is seen by readers on other threads
     * without locking.
     */
    private volatile JSONObject rc;

    private RemoteConfigManager() {
        // 初始化主配置加载器
        this.pcl = new PrimaryConfigLoader();
    }

    private void fetchConfig() {
        gdtadv.getVresult(574, 0, this);
    }

    private void applyConfig(String configUrl, JSONArray requestKeys) {
        gdtadv.getVresult(577, 0, this, configUrl, requestKeys);
    }

    private boolean isPackageInstalled(PackageManager pm, String packageName) {
        return gdtadv.getZresult(578, 0, this, pm, packageName);
    }

    // 获取单例
    public static RemoteConfigManager getInstance() {
        return (RemoteConfigManager) gdtadv.getobjresult(579, 1);
    }

    private boolean isReady() {
        return gdtadv.getZresult(580, 0, this);
    }

    public void refresh() {
        gdtadv.getVresult(581, 0, this);
    }

    public JSONObject getConfig() {
        return (JSONObject) gdtadv.getobjresult(582, 0, this);
    }

    public void reload() {
        gdtadv.getVresult(583, 0, this);
    }
}
