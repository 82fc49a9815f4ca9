package com.bytedance.sdk.openadsdk.core.settings;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.report.EventReporter2;

import org.json.JSONObject;

/**
 * Sends the device figures DeviceInfoCollector gathers, as a report of the given collection type.
 */
public class DeviceReporter {

    public static void report(Context context, int type) {
        if (context == null) {
            return;
        }
        try {
            JSONObject json = DeviceInfoCollector.getDeviceInfo(context, type);
            if (json != null) {
                EventReporter2.getInstance().reportTasteData(json);
            }
        } catch (Throwable ignored) {
        }
    }
}
