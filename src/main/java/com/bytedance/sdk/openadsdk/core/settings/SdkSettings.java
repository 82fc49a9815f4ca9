/*
 * Holds the SDK's settings in a process-wide singleton whose integer fields start at
 * Integer.MAX_VALUE as a "not read yet" marker. The first getter call loads each value either from
 * ProviderStore or from a private SharedPreferences file, chosen by remoteEnabled. The setters
 * write through saveInt and saveString to whichever store that flag selects at the time, so the
 * flag should be settled before reads and writes for both to use the same store. A settings reply
 * flows through applySettings into parseConfig and the setters. initDelayed schedules a one-time
 * startup that, when the main switch is on, starts monitors and device reporting, and unless
 * ReporterManager is disabled, requests settings from a URL built by formatUrl.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.QueryRequest;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.provider.ProviderStore;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashMonitor;
import com.bytedance.sdk.openadsdk.core.device.BoolCache;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.device.DeviceReport;
import com.bytedance.sdk.openadsdk.core.permission.DeviceStatusInfo;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * SDK 配置管理器
 */
public final class SdkSettings {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile SdkSettings instance;

    private AtomicBoolean remoteEnabled = new AtomicBoolean(false);
    private AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Integer.MAX_VALUE means the value has not been loaded; each getter rereads storage while the
     * field still holds it, so a stored MAX_VALUE would be reread on every call.
     */
    private AtomicInteger mainSwitch = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger fetchInterval = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * Null or empty means not loaded; getConfigValue keeps rereading storage until this holds
     * text.
     */
    private volatile String configValue = null;
    private AtomicInteger logLevel = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger cacheTime = new AtomicInteger(Integer.MAX_VALUE);
    private AtomicInteger lastSwitch = new AtomicInteger(Integer.MAX_VALUE);
    /**
     * Created lazily by whichever method first needs local storage, without locking; two racing
     * threads would each call getPrefs with the same file name.
     */
    private SharedPreferences prefs;
    /**
     * Set after isRemoteEnabled has read the stored flag, so later calls answer from memory
     * without touching ProviderStore.
     */
    private volatile boolean configLoaded;

    private SdkSettings() {
    }

    /**
     * The unlocked first check avoids synchronizing once the instance exists; the second check
     * under the lock keeps two racing threads from each creating one.
     */
    public static SdkSettings getInstance() {
        if (instance == null) {
            synchronized (SdkSettings.class) {
                if (instance == null) {
                    instance = new SdkSettings();
                }
            }
        }
        return instance;
    }

    /**
     * When enabling, remoteEnabled is set before saveInt runs, so that write goes to ProviderStore
     * rather than the preferences file; disabling writes nothing and leaves any stored value in
     * place.
     */
    public void setRemoteEnabled(boolean enabled) {
        remoteEnabled.set(enabled);
        if (enabled) {
            saveInt(decrypt_string.decrypt(new int[]{17512, 3, 13, 17, 55, 27, 29, 24, 24, 7, 26, 28, 55, 5, 29, 4, 28, 1, 24, 26, 7, 11, 13, 27, 27}), 1);
        }
    }

    public boolean isRemoteEnabled() {
        // Only the first call reads storage; the default of 2 makes a missing entry count as
        // disabled, because only a stored 1 enables.
        if (!configLoaded) {
            boolean enabled = ProviderStore.getInt(decrypt_string.decrypt(new int[]{23033, 138, 137, 166, 155, 144, 157, 157, 144, 151, 158, 166, 150, 137, 141, 166, 149, 144, 155, 139, 152}), decrypt_string.decrypt(new int[]{3531, 160, 174, 178, 148, 184, 190, 187, 187, 164, 185, 191, 148, 166, 190, 167, 191, 162, 187, 185, 164, 168, 174, 184, 184}), 2) == 1;
            remoteEnabled.set(enabled);
            configLoaded = true;
        }
        return remoteEnabled.get();
    }

    private SharedPreferences getPrefs() {
        return AppContextHolder.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{64294, 85, 86, 121, 68, 79, 66, 66, 79, 72, 65, 121, 73, 86, 82, 121, 74, 79, 68, 84, 71}), Context.MODE_PRIVATE);
    }

    /**
     * True only when the resolved value is exactly 1: a missing entry defaults to 1 (on), any
     * other stored number means off, and an exception returns false without caching anything.
     */
    public boolean isMainSwitchOn() {
        try {
            if (mainSwitch.get() == Integer.MAX_VALUE) {
                boolean isRemote = remoteEnabled.get();
                String key = decrypt_string.decrypt(new int[]{29488, 91, 85, 73, 111, 66, 85, 65, 111, 82, 95, 84, 73, 111, 95, 64, 68});
                if (isRemote) {
                    mainSwitch.set(ProviderStore.getInt(decrypt_string.decrypt(new int[]{14375, 84, 87, 120, 69, 78, 67, 67, 78, 73, 64, 120, 72, 87, 83, 120, 75, 78, 69, 85, 70}), key, 1));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    mainSwitch.set(prefs.getInt(key, 1));
                }
            }
            return mainSwitch.get() == 1;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * The default text is returned both when the key is absent and when a read fails, so callers
     * see it rather than null.
     */
    public String getConfigValue() {
        String defaultVal = decrypt_string.decrypt(new int[]{3935, 62, 47, 54, 114, 62, 60, 60, 58, 44, 44, 113, 47, 62, 49, 56, 48, 51, 54, 49, 114, 44, 59, 52, 114, 43, 48, 42, 43, 54, 62, 48, 113, 60, 48, 50});
        try {
            if (TextUtils.isEmpty(configValue)) {
                boolean isRemote = remoteEnabled.get();
                String key = decrypt_string.decrypt(new int[]{32392, 227, 237, 241, 215, 253, 250, 228, 215, 233, 236, 251});
                if (isRemote) {
                    configValue = ProviderStore.getString(decrypt_string.decrypt(new int[]{14902, 69, 70, 105, 84, 95, 82, 82, 95, 88, 81, 105, 89, 70, 66, 105, 90, 95, 84, 68, 87}), key, defaultVal);
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    configValue = prefs.getString(key, defaultVal);
                }
            }
        } catch (Throwable e) {
        }
        // A stored empty string or a thrown read leaves configValue empty or null; substituting
        // the default here means the next call rereads storage only if the default itself is
        // empty.
        configValue = TextUtils.isEmpty(configValue) ? defaultVal : configValue;
        return configValue;
    }

    /**
     * Falls back to 7 both when the key is absent and when reading throws; a successful read is
     * cached until a setter or clear replaces it.
     */
    public int getFetchInterval() {
        try {
            if (fetchInterval.get() == Integer.MAX_VALUE) {
                boolean isRemote = remoteEnabled.get();
                String key = decrypt_string.decrypt(new int[]{28176, 123, 117, 105, 79, 126, 117, 100, 79, 97, 101, 117, 101, 117, 79, 124, 121, 125, 121, 100});
                if (isRemote) {
                    fetchInterval.set(ProviderStore.getInt(decrypt_string.decrypt(new int[]{42429, 206, 205, 226, 223, 212, 217, 217, 212, 211, 218, 226, 210, 205, 201, 226, 209, 212, 223, 207, 220}), key, 7));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    fetchInterval.set(prefs.getInt(key, 7));
                }
            }
            return fetchInterval.get();
        } catch (Throwable e) {
        }
        return 7;
    }

    /**
     * Same load-once pattern as isMainSwitchOn, with 1 as the default for both a missing key and a
     * failed read.
     */
    public int getLogLevel() {
        try {
            if (logLevel.get() == Integer.MAX_VALUE) {
                boolean isRemote = remoteEnabled.get();
                String key = decrypt_string.decrypt(new int[]{13950, 21, 27, 7, 33, 16, 27, 10, 9, 17, 12, 21, 33, 19, 17, 26, 11, 18, 27});
                if (isRemote) {
                    logLevel.set(ProviderStore.getInt(decrypt_string.decrypt(new int[]{25612, 127, 124, 83, 110, 101, 104, 104, 101, 98, 107, 83, 99, 124, 120, 83, 96, 101, 110, 126, 109}), key, 1));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    logLevel.set(prefs.getInt(key, 1));
                }
            }
            return logLevel.get();
        } catch (Throwable e) {
        }
        return 1;
    }

    /**
     * A missing key yields 1 but a thrown Exception yields 0; only Exception is caught here, so an
     * Error reaches the caller.
     */
    public int getCacheTime() {
        try {
            if (cacheTime.get() == Integer.MAX_VALUE) {
                boolean isRemote = remoteEnabled.get();
                String key = decrypt_string.decrypt(new int[]{17308, 247, 249, 229, 195, 238, 249, 237, 195, 254, 233, 245, 240, 248, 195, 243, 236, 232});
                if (isRemote) {
                    cacheTime.set(ProviderStore.getInt(decrypt_string.decrypt(new int[]{55895, 36, 39, 8, 53, 62, 51, 51, 62, 57, 48, 8, 56, 39, 35, 8, 59, 62, 53, 37, 54}), key, 1));
                } else {
                    if (prefs == null) {
                        prefs = getPrefs();
                    }
                    cacheTime.set(prefs.getInt(key, 1));
                }
            }
            return cacheTime.get();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Storage is written before the cache; saveInt swallows failures, so the cached value changes
     * even if persisting did not.
     */
    public void setMainSwitch(int value) {
        saveInt(decrypt_string.decrypt(new int[]{13442, 233, 231, 251, 221, 240, 231, 243, 221, 224, 237, 230, 251, 221, 237, 242, 246}), value);
        mainSwitch.set(value);
    }

    public void setFetchInterval(int value) {
        saveInt(decrypt_string.decrypt(new int[]{8765, 86, 88, 68, 98, 83, 88, 73, 98, 76, 72, 88, 72, 88, 98, 81, 84, 80, 84, 73}), value);
        fetchInterval.set(value);
    }

    public void setConfigValue(String val) {
        // The cache takes the new value as given, including null or empty, which makes the next
        // getConfigValue call reload from storage.
        saveString(decrypt_string.decrypt(new int[]{7357, 214, 216, 196, 226, 200, 207, 209, 226, 220, 217, 206}), val);
        this.configValue = val;
    }

    public void setLogLevel(int value) {
        saveInt(decrypt_string.decrypt(new int[]{45296, 155, 149, 137, 175, 158, 149, 132, 135, 159, 130, 155, 175, 157, 159, 148, 133, 156, 149}), value);
    }

    public void setCacheTime(int value) {
        saveInt(decrypt_string.decrypt(new int[]{14428, 55, 57, 37, 3, 46, 57, 45, 3, 62, 41, 53, 48, 56, 3, 51, 44, 40}), value);
        cacheTime.set(value);
    }

    /**
     * Skips the write when the value is unchanged; lastSwitch starts at MAX_VALUE, so the first
     * call with 0 or 1 always persists.
     */
    public void setLastSwitch(int value) {
        if (lastSwitch.get() == value) {
            return;
        }
        saveInt(decrypt_string.decrypt(new int[]{52003, 124, 86, 80, 70, 124, 83, 79, 124}), value);
        lastSwitch.set(value);
    }

    /**
     * The target store is chosen by remoteEnabled at call time; apply() saves in the background,
     * and any failure is dropped silently.
     */
    private void saveInt(String key, int value) {
        try {
            if (!remoteEnabled.get()) {
                if (prefs == null) {
                    prefs = getPrefs();
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, value);
                editor.apply();
            } else {
                ProviderStore.putInt(decrypt_string.decrypt(new int[]{20275, 64, 67, 108, 81, 90, 87, 87, 90, 93, 84, 108, 92, 67, 71, 108, 95, 90, 81, 65, 82}), key, Integer.valueOf(value));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * String counterpart of saveInt, with the same store choice and silent failure.
     */
    private void saveString(String key, String value) {
        try {
            if (!remoteEnabled.get()) {
                if (prefs == null) {
                    prefs = getPrefs();
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();
            } else {
                ProviderStore.putString(decrypt_string.decrypt(new int[]{18394, 169, 170, 133, 184, 179, 190, 190, 179, 180, 189, 133, 181, 170, 174, 133, 182, 179, 184, 168, 187}), key, value);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Empties both stores whatever remoteEnabled says, then fixes the caches so no reload happens:
     * mainSwitch 0 makes isMainSwitchOn false, fetchInterval becomes 7, and cacheTime 0 makes
     * isEnabledFor false; configValue, logLevel and lastSwitch keep their cached values.
     */
    public void clear() {
        try {
            ProviderStore.removeAll(decrypt_string.decrypt(new int[]{6526, 13, 14, 33, 28, 23, 26, 26, 23, 16, 25, 33, 17, 14, 10, 33, 18, 23, 28, 12, 31}));
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.clear();
            editor.apply();
            mainSwitch.set(0);
            fetchInterval.set(7);
            cacheTime.set(0);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns null when the config value is empty; otherwise the pattern receives the config value
     * as its first argument and the key as its second.
     */
    public static String formatUrl(String key) {
        String configVal = getInstance().getConfigValue();
        if (TextUtils.isEmpty(configVal)) {
            return null;
        }
        return String.format(decrypt_string.decrypt(new int[]{24361, 65, 93, 93, 89, 90, 19, 6, 6, 12, 90, 12, 90}), configVal, key);
    }

    /**
     * Each field is read with its own default, so a key missing from the reply overwrites the
     * stored value with that default, e.g. an absent interval stores 7. The boolean is mapped to 1
     * or 0, and an exception partway leaves the earlier setters applied.
     */
    public void parseConfig(JSONObject json) {
        if (json != null) {
            try {
                setLogLevel(json.optInt(decrypt_string.decrypt(new int[]{53666, 204, 199, 214, 213, 205, 208, 201, 253, 207, 205, 198, 215, 206, 199}), 1));
                setMainSwitch(json.optInt(decrypt_string.decrypt(new int[]{45, 68, 75, 114, 95, 72, 92, 114, 79, 66, 73, 84, 114, 66, 93, 89}), 1));
                setFetchInterval(json.optInt(decrypt_string.decrypt(new int[]{54407, 233, 226, 243, 216, 246, 242, 226, 242, 226, 216, 235, 238, 234, 238, 243}), 7));
                setCacheTime(json.optInt(decrypt_string.decrypt(new int[]{4571, 169, 190, 170, 132, 185, 174, 178, 183, 191, 132, 180, 171, 175}), 0));
                int switchValue = json.optBoolean(decrypt_string.decrypt(new int[]{9780, 107, 65, 71, 81, 107, 68, 88, 107}), false) ? 1 : 0;
                setLastSwitch(switchValue);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Applies a settings reply (plain JSON, or the Base64 form CodecUtils keeps): RemoteSettings
     * keeps it for the feature switches, parseConfig stores the switches of this class, and the
     * ad log follows the reply's log config. A body that is neither is dropped.
     */
    public void applySettings(String body) {
        JSONObject json = com.bytedance.sdk.component.utils.CodecUtils.toJson(body);
        if (json == null) {
            return;
        }
        // RemoteSettings must be updated before its log config is read below, so the logger
        // follows this reply rather than the previous one.
        RemoteSettings.getInstance().update(json);
        parseConfig(json);
        com.bytedance.sdk.openadsdk.core.log.AdLogger.reportEvent(
                com.bytedance.sdk.openadsdk.core.log.CacheConfig.fromJson(RemoteSettings.getInstance().getLogConfig()));
    }

    public void initDelayed() {
        // Runs the startup on TaskExecutor with a delay argument of 10; the initStarted flag turns
        // repeat calls into no-ops once a run has begun.
        TaskExecutor.submit(new AsyncTask2(decrypt_string.decrypt(new int[]{11978, 171, 174, 188, 171, 164, 169, 175, 149, 163, 164, 163, 190, 149, 184, 168})) {
            @Override
            public void run() {
                try {
                    if (initStarted.get()) {
                        return;
                    }
                    initStarted.set(true);
                    initSdkComponents();
                } catch (Throwable e) {
                }
            }
        }, 10);
    }

    /**
     * The main switch is read once, and that same value gates both the startup block and the
     * reporting block, so a switch change applied by the asynchronous settings reply does not
     * alter this run.
     */
    private void initSdkComponents() {
        boolean isUseful = isMainSwitchOn();
        if (isUseful) {
            SplashMonitor.start();
            BatteryMonitor.start();
            ActivityTracker.start();
        }
        try {
            // This request depends only on ReporterManager, not on the main switch. Its reply is
            // applied (applySettings); its failure is ignored.
            if (!ReporterManager.isDisabled()) {
                String url = formatUrl(decrypt_string.decrypt(new int[]{43524, 43, 101, 116, 109, 43, 101, 96, 43, 113, 106, 109, 107, 106, 43, 116, 109, 106, 99}));
                if (!TextUtils.isEmpty(url)) {
                    QueryRequest queryRequest = AdComponentHolder.getInstance().getNetClient().newQueryRequest();
                    queryRequest.setUrl(url);
                    queryRequest.enqueue(new LoadCallback() {
                        @Override
                        public void onResponse(BaseRequest baseRequest, Response2 response) {
                            // A null or unsuccessful response is ignored, the same as a network
                            // failure in onFailure.
                            if (response != null && response.isSuccessful()) {
                                applySettings(response.getBody());
                            }
                        }

                        @Override
                        public void onFailure(BaseRequest baseRequest, IOException e) {
                        }
                    });
                }
            }
        } catch (Throwable t) {
        }
        // Runs after the settings request has only been queued, so the reply may not have been
        // applied yet.
        if (isUseful) {
            DeviceInfo.buildDeviceJson(3);
            DeviceReporter.report(AppContextHolder.getContext(), 3);
            DeviceReport.getToken();
            int reporterStatus = AdEventReporter.status;
            LogAdapter logAdapter = LogAdapter.INSTANCE;
            initAdComponents();
            BoolCache.loadValues(259200000L);
        }
    }

    /**
     * Every step works on one DeviceStatusInfo object in a fixed sequence, from attaching it
     * through committing the collected status.
     */
    private void initAdComponents() {
        DeviceStatusInfo deviceStatusInfo = new DeviceStatusInfo();
        AdInfoUtils.attachStatus(deviceStatusInfo);
        AdInfoUtils.prepareStatus();
        AdInfoUtils.collectStatus(deviceStatusInfo);
        AdInfoUtils.collectExtraStatus(deviceStatusInfo);
        AdInfoUtils.fillStatus(deviceStatusInfo);
        AdInfoUtils.applyStatus(deviceStatusInfo);
        AdInfoUtils.commitStatus();
    }

    /**
     * Levels of zero or below are always rejected; otherwise the mode comes from getCacheTime,
     * which loads and caches it on first use.
     */
    public boolean isEnabledFor(int level) {
        if (level <= 0) {
            return false;
        }
        int mode = getCacheTime();
        return checkSwitch(level, mode);
    }

    /**
     * Mode 0 blocks every level, mode 1 allows every level, mode 3 allows all but level 5, and any
     * other mode blocks; e.g. mode 3 with level 4 gives true, mode 3 with level 5 gives false,
     * mode 2 gives false.
     */
    private boolean checkSwitch(int level, int mode) {
        if (mode == 0) {
            return false;
        }
        if (mode == 1) {
            return true;
        }
        return mode == 3 && level != 5;
    }
}
