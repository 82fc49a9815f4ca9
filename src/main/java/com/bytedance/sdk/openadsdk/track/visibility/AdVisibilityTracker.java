package com.bytedance.sdk.openadsdk.track.visibility;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.device.DeviceInfo;

/**
 * Keeps the battery figures of DeviceInfo.BatteryInfo fresh: reading them makes sure the battery
 * receiver is registered (its sticky broadcast fills level and charge state at once).
 */
public class AdVisibilityTracker {
    public static void updateChargeState(Context context) {
        DeviceInfo.registerBatteryReceiver(context);
    }

    public static void updateBatteryLevel(Context context) {
        DeviceInfo.registerBatteryReceiver(context);
    }

    /** The charging state changed; the new state is already in DeviceInfo.BatteryInfo. */
    public static void onChargingChanged(boolean isCharging) {
    }
}
