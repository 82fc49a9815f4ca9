package com.qq.e.comm.plugin.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.UUID;

/**
 * What the plugin knows about how it was loaded: the host app, its app id, the SDK and plugin
 * versions and the api address it was started with. Built once per start of the plugin manager.
 */
public class NetworkInfo2 {

    private final String apiUrl;

    private final Context appContext;

    private final String appId;

    private final String traceId = UUID.randomUUID().toString();

    public NetworkInfo2(String apiUrl, Context context, String appId) {
        this.apiUrl = apiUrl;
        this.appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.appId = appId;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return appContext.getPackageName();
    }

    /**
     * The host app's label, or its package name when it has none.
     */
    public String getAppName() {
        try {
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo info = appContext.getApplicationInfo();
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? getPackageName() : label.toString();
        } catch (Throwable t) {
            return getPackageName();
        }
    }

    public String getName() {
        return getPackageName();
    }

    public String getSdkVersion() {
        return SDKStatus.getSDKVersion();
    }

    public String getVersion() {
        return SDKStatus.getSDKVersion();
    }

    public String getPluginVersion() {
        return String.valueOf(SDKStatus.getBuildInPluginVersion());
    }

    public String getBaseVersion() {
        return String.valueOf(SDKStatus.getSDKVersionCode());
    }

    /**
     * Version of the landing page resources: the plugin version.
     */
    public String getLandingVersion() {
        return getPluginVersion();
    }

    public String getPluginName() {
        return "plugin" + SDKStatus.getBuildInPluginVersion();
    }

    /**
     * The tag reports carry to tell loads apart: app id and plugin version.
     */
    public String getLoaderTag() {
        return appId + "_" + getPluginVersion();
    }

    public String getId() {
        return appId;
    }

    public String getLoaderId() {
        return getLoaderTag();
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * The name of the process the plugin runs in, or null when it cannot be found.
     */
    public String getProcessName() {
        try {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
