package com.bytedance.sdk.openadsdk.core.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads the battery state once the SDK starts (level in percent and whether it charges), for the
 * device figures the SDK reports. start reads it once per process.
 */
public class BatteryMonitor {
    private static final AtomicBoolean STARTED = new AtomicBoolean(false);
    private static volatile int level = -1;
    private static volatile boolean charging;

    public static void start() {
        Context context = AppContextHolder.getContext();
        if (context == null || !STARTED.compareAndSet(false, true)) {
            return;
        }
        try {
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int raw = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                level = raw < 0 || scale <= 0 ? -1 : raw * 100 / scale;
                int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            }
        } catch (Throwable ignored) {
        }
    }
}
