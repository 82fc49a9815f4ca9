package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.Build;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.model.config.privacy.PrivacyConfig;
import com.bytedance.sdk.openadsdk.module.privacy.control.PrivacyController;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's run-time state: whether init has run, the host's debug flag and extra data, and the
 * numbered bridges the host and plugins register (type -> Bridge). getBridge() is the host's main
 * bridge and getPluginBridge() the plugin's.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private final SparseArray<Bridge> bridges = new SparseArray<>();
    private volatile Bridge bridge;
    private volatile Bridge pluginBridge;
    private volatile boolean initialized;
    private volatile boolean debug;
    private volatile String additionalData;
    /** A time mark (ms) the native video path resets to -1 each time it builds a video view. */
    private volatile long timestamp;
    /** Set once this start's splash ad has closed (skipped, counted down or finished). */
    private volatile boolean splashClosed;

    public void setSplashClosed(boolean closed) {
        this.splashClosed = closed;
    }

    public boolean isSplashClosed() {
        return splashClosed;
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public static SdkManager get() {
        return INSTANCE;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void registerBridge(int type, Bridge typeBridge) {
        synchronized (bridges) {
            bridges.put(type, typeBridge);
        }
    }

    /** The bridge registered under type, or null. */
    public Bridge getBridge(int type) {
        synchronized (bridges) {
            return bridges.get(type);
        }
    }

    public void setBridge(Bridge hostBridge) {
        bridge = hostBridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public void setPluginBridge(Bridge plugin) {
        pluginBridge = plugin;
    }

    public Bridge getPluginBridge() {
        return pluginBridge;
    }

    public void setInitialized(boolean done) {
        initialized = done;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setDebug(boolean debugMode) {
        debug = debugMode;
    }

    public boolean isDebugMode() {
        return debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugEnabled() {
        return debug;
    }

    public void setAdditionalData(String data) {
        additionalData = data;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    /**
     * The stamp a template cache entry gets when its reply names none (ExpressCacheManager): the
     * SDK's version, so entries of another version are told apart.
     */
    public String getDefaultValue() {
        return getSdkVersion();
    }

    public String getSdkVersion() {
        return SdkConfig.SDK_VERSION;
    }

    public Context getHostContext() {
        return AppContextHolder.getContext();
    }

    /** Whether the device has a connected network, which an ad page needs to load. */
    public boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A page may be shown only with a network to load it: same answer as isNetworkAvailable. */
    public boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /** As isAvailable(Context), for the application context. */
    public boolean isAvailable(boolean checkNetwork) {
        return !checkNetwork || isNetworkAvailable(AppContextHolder.getContext());
    }

    /** A page is reloaded only with a network to load it from: same answer as isNetworkAvailable. */
    public boolean isRefreshEnabled(Context context) {
        return isNetworkAvailable(context);
    }

    // What the host app set up at init: privacy choices, the extra config map, the ids the
    // device report carries, and the switches the report and display code read.
    private final com.bytedance.sdk.openadsdk.config.privacy.device.DeviceInfo deviceInfo =
            new com.bytedance.sdk.openadsdk.config.privacy.device.DeviceInfo();
    private final PrivacyController privacyController = new PrivacyController();
    private final PrivacyConfig privacyConfig = new PrivacyConfig();
    private final InitConfig config = new InitConfig();
    private volatile String clientId;
    private volatile String key;
    private volatile String deviceId;
    private volatile String collectConfig;
    private volatile String reportId;
    private volatile String reportName;
    private volatile int reportFlag;
    private volatile boolean enabled = true;
    private volatile boolean releasing;
    private volatile boolean recordingDisabled;
    private volatile boolean crashFilterDisabled;

    public com.bytedance.sdk.openadsdk.config.privacy.device.DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public PrivacyController getPrivacyController() {
        return privacyController;
    }

    public PrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public PrivacyConfig getPrivacy() {
        return privacyConfig;
    }

    public InitConfig getConfig() {
        return config;
    }

    /** The init config, as the sensor setting the ugeno widgets read. */
    public InitConfig getSettings() {
        return config;
    }

    /**
     * The extra init config: named values (TagAppender reads them as a list config) and whether the
     * host enabled the SDK's stats (AdStatsReporter).
     */
    private final com.bytedance.sdk.openadsdk.core.device.ActivityTracker activityTracker = new com.bytedance.sdk.openadsdk.core.device.ActivityTracker();

    /** The host activities the SDK follows (registered on the application by TTAdSdk.init). */
    public com.bytedance.sdk.openadsdk.core.device.ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    /** The host's activity last resumed and still alive (ActivityTracker); null when there is none. */
    public android.app.Activity getCurrentActivity() {
        return getActivityTracker().getCurrentActivity();
    }

    public boolean isTrackingActivity(android.app.Activity activity) {
        return activityTracker.isTracking(activity);
    }

    /** Whether the activity is started (on screen) now. */
    public boolean isForeground(android.app.Activity activity) {
        return activityTracker.isStarted(activity);
    }

    /** Whether ad downloads show their notification; the host sets no other choice here. */
    public boolean isNotificationEnabled() {
        return true;
    }

    /** The host's download folder choice; null means the SDK's default folder. */
    public com.bytedance.sdk.openadsdk.module.download.config.DownloadPathConfig getDownloadPathConfig() {
        return null;
    }

    /** Network types (4: wifi) on which ad downloads start without asking; the host sets no others. */
    public boolean isNetworkAllowed(int network) {
        return network == 4;
    }

    /** The host's downloader plugin; null: this app installs none, downloads use the SDK's own. */
    public static DownloadPlugin getDownloadController() {
        return null;
    }

    public static class InitConfig extends ConcurrentHashMap<String, Object> implements com.bytedance.sdk.component.utils.SensorConfig {
        private volatile boolean enabled = true;
        private volatile boolean sensorEnabled = true;

        /** Whether the host lets the SDK's shake/probe helpers register sensors. */
        @Override
        public boolean isSensorEnabled() {
            return sensorEnabled;
        }

        public void setSensorEnabled(boolean sensorEnabled) {
            this.sensorEnabled = sensorEnabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** The key the SDK's requests are signed with (AdUrlUtils); null until the host sets it. */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The collect config: a JSON array text DeviceInfo walks; null when none was set. */
    public String getCollectConfig() {
        return collectConfig;
    }

    public void setCollectConfig(String collectConfig) {
        this.collectConfig = collectConfig;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public void setReportFlag(int reportFlag) {
        this.reportFlag = reportFlag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isReleasing() {
        return releasing;
    }

    public void setReleasing(boolean releasing) {
        this.releasing = releasing;
    }

    public boolean isRecordingDisabled() {
        return recordingDisabled;
    }

    public void setRecordingDisabled(boolean disabled) {
        this.recordingDisabled = disabled;
    }

    public boolean isCrashFilterDisabled() {
        return crashFilterDisabled;
    }

    public void setCrashFilterDisabled(boolean disabled) {
        this.crashFilterDisabled = disabled;
    }

    /** Display type 4 needs API 24 (multi-window aware layouts). */
    public boolean isDisplayType4Supported(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Display type 7 needs API 26. */
    public boolean isDisplayType7Supported(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Loads the named plugin (live: the live-room plugin) for the host app. This app ships no
     * plugin, so nothing is loaded and no plugin bridge appears.
     */
    public void initPlugin(String pluginName, String appId, String pageName, Object extra) {
    }

    private final RuntimeInfo runtimeInfo = new RuntimeInfo();

    /** The SDK's runtime state, as LiveManager checks it before opening a live room. */
    public RuntimeInfo getRuntimeInfo() {
        return runtimeInfo;
    }

    /** Runtime state: 0 while nothing runs; LiveManager treats 4 and 5 as busy. */
    public static class RuntimeInfo {
        private volatile int state;

        public int getState() {
            return state;
        }
    }
}
