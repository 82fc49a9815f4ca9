package com.efs.sdk.base.core.config.remote;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.efs.sdk.base.core.config.GlobalEnvStruct;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;

import java.util.Map;

/**
 * Holds the remote configuration. A newer version announced by the server is recorded, so the
 * next request sends it and the limits follow it.
 */
public final class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();
    public final RemoteConfig remoteConfig = new RemoteConfig();
    private boolean loaded;

    public static RemoteConfigManager getInstance() {
        instance.load();
        return instance;
    }

    private synchronized void load() {
        GlobalEnvStruct env = ControllerCenter.getGlobalEnvStruct();
        if (loaded || env == null || env.mAppContext == null) {
            return;
        }
        loaded = true;
        remoteConfig.mConfigVersion = prefs(env).getInt("config_version", 0);
    }

    private static SharedPreferences prefs(GlobalEnvStruct env) {
        return SharedPreferencesUtils.getSharedPreferences(env.mAppContext, "efs_config_" + env.getAppid());
    }

    /**
     * The upload address the host gave (logs and stats alike, forStat only tells them apart in
     * the log); an empty string without one, so requests fail.
     */
    public String getLogUploadUrl(boolean forStat) {
        GlobalEnvStruct env = ControllerCenter.getGlobalEnvStruct();
        if (env != null && !TextUtils.isEmpty(env.getUploadUrl())) {
            return env.getUploadUrl();
        }
        com.efs.sdk.base.core.util.Log.w("efs.config", (forStat ? "stat" : "log") + " upload url not set");
        return "";
    }

    public Map<String, String> getConfigMap() {
        return remoteConfig.mConfigMap;
    }

    /** Records a newer configuration version announced by the server. */
    public synchronized void updateConfig(int version) {
        if (version <= remoteConfig.mConfigVersion) {
            return;
        }
        remoteConfig.mConfigVersion = version;
        GlobalEnvStruct env = ControllerCenter.getGlobalEnvStruct();
        if (env != null && env.mAppContext != null) {
            prefs(env).edit().putInt("config_version", version).apply();
        }
    }
}
