package com.belvomex.sdk;

import java.util.Locale;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}
