package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.os.Build;

/**
 * The vendor ROM facts DeviceInfo reports: whether the device runs a vendor ROM (MIUI, EMUI,
 * HarmonyOS) and that ROM's version, name, release type and level.
 */
public class DeviceInfoHelper {

    public static boolean isCustomRom() {
        return DeviceUtils.isMiui() || DeviceUtils.isEmui() || DeviceUtils.isHarmonyOs();
    }

    public static String getRomVersion() {
        return DeviceUtils.getRomVersion();
    }

    public static String getRomName() {
        return Build.DISPLAY;
    }

    public static String getRomReleaseType() {
        return Build.TYPE;
    }

    public static String getRomLevel() {
        return Build.VERSION.INCREMENTAL;
    }

    /** Whether the ROM's pure (app-vetting) mode is on: apps cannot read it, so it reports off. */
    public static boolean isFeatureEnabled(Context context) {
        return false;
    }
}
