package com.vivo.ic;

import android.os.Build;

/**
 * Facts about the phone the SDK runs on.
 */
public class SystemUtils {
    private static final String VIVO = "vivo";

    /** True on a phone whose maker or brand is vivo. */
    public static boolean isVivoPhone() {
        return VIVO.equalsIgnoreCase(Build.MANUFACTURER) || VIVO.equalsIgnoreCase(Build.BRAND);
    }

    /** The phone's model name. */
    public static String getProductName() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
