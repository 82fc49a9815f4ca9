/*
 * Holds sensor tuning values in a lazily created singleton, with defaults until parseConfig reads
 * a JSON object. The fields are volatile, so threads reading through the getters see new values
 * without locking. parseConfig itself is synchronized against concurrent parses. RecordStore
 * derives its record cap from the expiry and window values.
 */
package com.bytedance.sdk.component.panglearmor.sensor;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 远程配置模块
 */
public class RemoteConfig {
    private static volatile RemoteConfig instance;
    
    private volatile boolean enabled = false;
    private volatile long windowMillis = 3 * 60 * 1000; // 默认3分钟
    private volatile long expireMillis = 12 * 60 * 60 * 1000; // 默认12小时
    private volatile long retryCount = 3;
    private volatile long maxRecords = 30;
    private volatile long minRecords = 15;

    /**
     * A private constructor leaves getInstance as the only way to reach the shared instance.
     */
    private RemoteConfig() {}

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 解析配置 JSON
     */
    public synchronized void parseConfig(JSONObject configJson) {
        // Null input keeps the current values. Otherwise every field is replaced, and a key
        // missing from the JSON resets that field to its default instead of keeping the earlier
        // value. Window and expiry are in milliseconds, for example the default window of 180000
        // and expiry of 43200000.
        if (configJson == null || configJson.toString().isEmpty()) return;
        
        this.enabled = configJson.optBoolean(decrypt_string.decrypt(new int[]{51087,252,234,225,252,224,253,234,225,238,237,227,234}), false);
        this.windowMillis = configJson.optLong(decrypt_string.decrypt(new int[]{39244,37,34,56,41,62,58,45,32}), 3 * 60 * 1000);
        this.expireMillis = configJson.optLong(decrypt_string.decrypt(new int[]{39244,41,52,60,37,62,41,40,57,45,56,37,35,34}), 12 * 60 * 60 * 1000);
        this.retryCount = configJson.optLong(decrypt_string.decrypt(new int[]{35941,22,13,10,18,12,11,17,0,23,19,4,9}), 3);
        this.maxRecords = configJson.optLong(decrypt_string.decrypt(new int[]{37148,125,102,117,113,105,104,116,67,105,114,117,104}), 30);
        this.minRecords = configJson.optLong(decrypt_string.decrypt(new int[]{50951,102,105,96,107,98,88,114,105,110,115}), 15);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getExpireMillis() {
        return expireMillis;
    }

    public long getWindowMillis() {
        return windowMillis;
    }

    public long getRetryCount() {
        return retryCount;
    }

    public long getMaxRecords() {
        return maxRecords;
    }

    public long getMinRecords() {
        return minRecords;
    }
}
