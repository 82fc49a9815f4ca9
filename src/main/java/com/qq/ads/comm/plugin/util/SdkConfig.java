package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Image decoding switches. AVIF decoding needs the SDK enabled (set by init) and the setting
 * on; after FAIL_LIMIT failures in a row it is blocked until a decode succeeds. Decode-time
 * reports are sent when their settings are on.
 */
public class SdkConfig {

    static final String KEY_AVIF = "avif_enabled";
    static final String KEY_AVIF_REPORT = "avif_report";
    static final String KEY_DECODE_REPORT = "decode_report";

    private static final int FAIL_LIMIT = 3;

    private static final SdkConfig INSTANCE = new SdkConfig();

    private volatile boolean enabled;

    private final AtomicInteger failures = new AtomicInteger();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private static boolean flag(String key, int defaultValue) {
        SettingsStore store = PluginManager.getInstance().getStore();
        return (store == null ? defaultValue : store.getInt(key, defaultValue)) == 1;
    }

    public boolean isAvifEnabled() {
        return enabled && flag(KEY_AVIF, 1);
    }

    public boolean isAvifBlocked() {
        return failures.get() >= FAIL_LIMIT;
    }

    public void onAvifDecodeFailed() {
        failures.incrementAndGet();
    }

    public void onAvifDecodeSuccess() {
        failures.set(0);
    }

    public boolean isAvifDecodeReportEnabled() {
        return flag(KEY_AVIF_REPORT, 0);
    }

    public boolean isDecodeReportEnabled() {
        return flag(KEY_DECODE_REPORT, 0);
    }
}
