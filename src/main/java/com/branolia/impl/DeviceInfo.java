package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdkUtils;

/**
 * The device facts the debugger's report shows.
 */
public class DeviceInfo {

    /** Whether the device is a tablet, as text. */
    public static String getDeviceType() {
        return String.valueOf(AppLovinSdkUtils.isTablet(SdkCore.getAppContext()));
    }
}
