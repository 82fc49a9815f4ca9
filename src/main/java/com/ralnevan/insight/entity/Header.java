package com.ralnevan.insight.entity;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.device.ProcessInfoCollector;

import org.json.JSONObject;

/** The device and app part of a report. */
public final class Header {
    private static volatile int commonParamsState;
    private static volatile int deviceState;
    private final JSONObject json;

    Header(JSONObject json) {
        this.json = json;
    }

    public static Header create(Context context) {
        Header header = new Header(new JSONObject());
        if (context != null) {
            header.set("package", context.getPackageName());
        }
        return header;
    }

    /** A header for a report written at time by an earlier process. */
    public static Header create(long time) {
        Header header = create(ApmConfig.getContext());
        header.set("report_time", time);
        return header;
    }

    private void set(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }

    public void addBasicParams() {
        set("aid", ApmConfig.getInstance().getId());
        set("os", "Android");
        set("os_version", Build.VERSION.RELEASE);
        set("os_api", Build.VERSION.SDK_INT);
        set("device_model", Build.MODEL);
        set("device_brand", Build.BRAND);
        set("sdk_version", ApmConfig.getVersion());
        deviceState = 1;
    }

    public void addRuntimeParams() {
        set("pid", Process.myPid());
        set("process_name", ProcessInfoCollector.getProcessName());
    }

    public void addExtraParams() {
        set("flavor", ApmConfig.getFlavor());
    }

    public static void addCommonParams(Header header) {
        if (header == null) {
            return;
        }
        Context context = ApmConfig.getContext();
        if (context != null) {
            try {
                header.set("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (Throwable ignored) {
            }
        }
        commonParamsState = 1;
    }

    public static void addFinalParams(Header header) {
        if (header != null) {
            header.set("upload_time", System.currentTimeMillis());
        }
    }

    public static int getCommonParamsState() {
        return commonParamsState;
    }

    public static int getDeviceState() {
        return deviceState;
    }

    public static int getPrimaryState() {
        return commonParamsState;
    }

    public static int getSecondaryState() {
        return deviceState;
    }

    /** True when the header lacks the app id or the os fields. */
    public static boolean isIncomplete(JSONObject header) {
        return header == null || !header.has("aid") || !header.has("os_version");
    }
}
