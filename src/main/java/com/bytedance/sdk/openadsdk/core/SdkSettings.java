package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The host app's identity as the reports carry it (AdStatsReporter, ReportInfo): app id, name,
 * channel, user id, package identifier and the settings value. Name and identifier come from the
 * application context AppContextHolder keeps; the others stay null until the host sets them.
 */
public class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();

    private volatile String appId;
    private volatile String appName;
    private volatile String channel;
    private volatile String uid;
    private volatile String settingValue;

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        if (appName == null) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                ApplicationInfo info = context.getApplicationInfo();
                PackageManager pm = context.getPackageManager();
                if (info != null && pm != null) {
                    CharSequence label = pm.getApplicationLabel(info);
                    appName = label == null ? null : label.toString();
                }
            }
        }
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIdentifier() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getPackageName();
    }

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }
}
