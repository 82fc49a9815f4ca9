/*
 * Gates a set of ad-loader lookups on DeviceUtil.getVersionCode. While that code is below 580,
 * calls go through to AdapterPreloader, EventTracker and ConfigManager; otherwise they return null
 * or false, or do nothing. isValidKeyLength and isReported skip this check. isReported uses a
 * process-wide flag, so only its first call sees false.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.adloader.AdapterPreloader;
import com.qq.e.comm.plugin.adloader.ConfigManager;
import com.qq.e.comm.plugin.adloader.EventTracker;
import com.qq.comm.plugin.config.AdItem;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.HashMap;
import java.util.Map;

public class FeatureGate {
    /**
     * 初始化
     */
    public static void initGate(Context context) {
        // When the version code is 580 or above, nothing is preloaded.
        if (!isSupportedVersion()) {
            return;
        }
        AdapterPreloader.preload(context);
    }

    /**
     * 获取配置数据
     */
    public static Map<String, String> getGateMap(String key) {
        if (!isSupportedVersion()) {
            // Returns null rather than an empty map when unsupported, so callers must check for
            // null.
            return null;
        }
        return EventTracker.getUrlInfoMap(key);
    }

    /**
     * 是否包含gate配置
     */
    public static boolean hasGate(String gate) {
        if (!isSupportedVersion()) {
            return false;
        }
        return ConfigManager.getInstance(PluginManager.getInstance().getAppContext()).hasEntry(gate);
    }

    /**
     * 获取配置值
     */
    public static Integer getGateValue(String key) {
        if (!isSupportedVersion()) {
            return null;
        }
        return EventTracker.getCachedValue(key);
    }

    /**
     * 判断key的长度
     */
    public static boolean isValidKeyLength(String key) {
        // A null or empty key fails; for example, a 12-character key passes and a 13-character key
        // fails.
        return !TextUtils.isEmpty(key) && key.length() <= 12;
    }

    /**
     * 判断key是否以指定前缀开头
     */
    public static boolean startsWithPrefix(String key) {
        if (!isSupportedVersion()) {
            return false;
        }
        // When the version check passes, key must be non-null because startsWith is called on it
        // directly; the prefix comes from a decoded table.
        return key.startsWith(decrypt_string.decrypt(new int[]{58249, 234, 230, 228, 167, 248, 248, 167, 236, 167,
                234, 230, 228, 228, 167, 249, 229, 252, 238, 224, 231}));
    }

    /**
     * 判断ad类型是否为100
     */
    public static boolean isStatusOk(AdItem item) {
        if (!isSupportedVersion()) {
            return false;
        }
        // Compares the item's type with 100; item must be non-null when the version is supported.
        return item.getType() == 100;
    }
    /**
     * 获取配置数据
     */
    public static HashMap<String, String> getFeatureMap() {
        if (!isSupportedVersion()) {
            return null;
        }
        return ConfigManager.getInstance(PluginManager.getInstance().getAppContext()).getConfigMap();
    }
    /**
     * 是否支持
     */
    public static boolean isSupportedVersion() {
        // The bound is strict: 579 is supported and 580 is not. The check runs again on every call
        // and nothing is cached.
        return DeviceUtil.getVersionCode() < 580;
    }

    /**
     * Starts false, and only isReported ever sets it, to true.
     */
    private static final java.util.concurrent.atomic.AtomicBoolean gateReported = new java.util.concurrent.atomic.AtomicBoolean();

    /**
     * Whether the gate was reported already in this process; the first call answers false and
     * marks it reported.
     */
    public static boolean isReported() {
        // compareAndSet succeeds for exactly one caller, even when calls run concurrently, so only
        // that caller gets false.
        return !gateReported.compareAndSet(false, true);
    }
}
