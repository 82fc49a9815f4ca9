package com.ss.android.socialbase.appdownloader.install;

import android.os.Build;

/** What the device says it is: its manufacturer, lower case ("" when unknown). */
public class DeviceEnvChecker {
    public static String queryDeviceIdentifier() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.trim().toLowerCase();
    }
}
