package com.bytedance.sdk.openadsdk.core.settings;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.device.DeviceInfo;

/**
 * Starts following the battery when the SDK starts: the battery receiver keeps
 * DeviceInfo.BatteryInfo's level and charge state current for the device report.
 */
public class BatteryMonitor {

    public static void start() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            DeviceInfo.registerBatteryReceiver(context);
        }
    }
}
