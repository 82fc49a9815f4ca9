package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Front of the monitor SDK: settings and report addresses a host app id, and its monitor.
 */
public final class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> MONITORS = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> CONFIG_URLS = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> REPORT_URLS = new ConcurrentHashMap<>();

    private SDKMonitorUtils() {
    }

    public static void setConfigUrl(String appId, List<String> urls) {
        if (appId != null && urls != null) {
            CONFIG_URLS.put(appId, urls);
        }
    }

    public static void setDefaultReportUrl(String appId, List<String> urls) {
        if (appId != null && urls != null) {
            REPORT_URLS.put(appId, urls);
        }
    }

    public static List<String> getConfigUrl(String appId) {
        return CONFIG_URLS.get(appId);
    }

    public static List<String> getDefaultReportUrl(String appId) {
        return REPORT_URLS.get(appId);
    }

    /** Makes the app id's monitor once; later calls keep the first. */
    public static synchronized void initMonitor(Context context, String appId, JSONObject header, SDKMonitor.IGetExtendParams extendParams) {
        if (appId == null || MONITORS.containsKey(appId)) {
            return;
        }
        MONITORS.put(appId, new SDKMonitor(context, appId, header, extendParams));
    }

    public static SDKMonitor getInstance(String appId) {
        return appId == null ? null : MONITORS.get(appId);
    }
}
