package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery status of the device (BatteryManager.BATTERY_STATUS_*), 0 when unknown.
 */
public class DeviceStateUtils {

    public static int getState(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        } catch (Throwable t) {
            return 0;
        }
    }
}
