package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The union SDK's persisted settings, in one preferences file of the app.
 */
public class ConfigManager {
    private static final String PREFS = "union_config";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_STATUS = "channel_status";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LAST_UPDATE = "last_update_time";
    private static final String KEY_LAST_CHECK = "last_check_time";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_REPORT_STATE = "report_state";
    private static final String KEY_SECRETARY_ID = "secretary_id";
    private static final String PREFIX_PRIVACY = "privacy_";
    private static final String PREFIX_FEATURE = "feature_";
    private static final String PREFIX_ENABLED = "enabled_";
    private static final String PREFIX_PACKAGE = "package_";
    private static final String PREFIX_CONFIG = "config_";

    private static ConfigManager instance;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor batch;

    private ConfigManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_START_TIME)) {
            prefs.edit().putLong(KEY_START_TIME, System.currentTimeMillis()).apply();
        }
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    private SharedPreferences.Editor editor() {
        return batch != null ? batch : prefs.edit();
    }

    private void save(SharedPreferences.Editor editor) {
        if (editor != batch) {
            editor.apply();
        }
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setFlag(String key, boolean value) {
        save(editor().putBoolean(key, value));
    }

    public void setProductFlag(String key, boolean value) {
        setFlag(key, value);
    }

    /**
     * A server setting kept locally; def when none was stored.
     */
    public String getConfig(String key, String def) {
        return prefs.getString(PREFIX_CONFIG + key, def);
    }

    public void beginBatch() {
        batch = prefs.edit();
    }

    public void endBatch() {
        if (batch != null) {
            batch.apply();
            batch = null;
        }
    }

    public void putValue(String key, String value) {
        save(editor().putString(PREFIX_CONFIG + key, value));
    }

    public String getValue(String key, String def) {
        return getConfig(key, def);
    }

    public String getChannel() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    public void setChannel(String channel) {
        save(editor().putString(KEY_CHANNEL, channel));
    }

    public int getStatus() {
        return prefs.getInt(KEY_CHANNEL_STATUS, 0);
    }

    public void setStatus(int status) {
        save(editor().putInt(KEY_CHANNEL_STATUS, status));
    }

    public String getDeviceId() {
        return prefs.getString(KEY_DEVICE_ID, null);
    }

    public void setDeviceId(String deviceId) {
        save(editor().putString(KEY_DEVICE_ID, deviceId));
    }

    public long getLastUpdateTime() {
        return prefs.getLong(KEY_LAST_UPDATE, 0L);
    }

    public void setLastUpdateTime(long time) {
        save(editor().putLong(KEY_LAST_UPDATE, time));
    }

    public long getLastCheckTime() {
        return prefs.getLong(KEY_LAST_CHECK, 0L);
    }

    public void setLastCheckTime(long time) {
        save(editor().putLong(KEY_LAST_CHECK, time));
    }

    /**
     * When the SDK first ran in this app.
     */
    public long getStartTime() {
        return prefs.getLong(KEY_START_TIME, 0L);
    }

    public String getReportState() {
        return prefs.getString(KEY_REPORT_STATE, null);
    }

    public void saveReportState(String state) {
        save(editor().putString(KEY_REPORT_STATE, state));
    }

    public String getSecretaryId() {
        return prefs.getString(KEY_SECRETARY_ID, null);
    }

    public boolean isPrivacyAgreed(String packageName, boolean def) {
        return prefs.getBoolean(PREFIX_PRIVACY + packageName, def);
    }

    public void setPrivacyAgreed(String packageName) {
        save(editor().putBoolean(PREFIX_PRIVACY + packageName, true));
    }

    public boolean isFeatureEnabled(String packageName, boolean def) {
        return prefs.getBoolean(PREFIX_FEATURE + packageName, def);
    }

    public boolean isEnabled(String packageName, boolean def) {
        return prefs.getBoolean(PREFIX_ENABLED + packageName, def);
    }

    public boolean isPackageEnabled(String packageName, boolean def) {
        return prefs.getBoolean(PREFIX_PACKAGE + packageName, def);
    }
}
