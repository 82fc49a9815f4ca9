package com.tencent.turingfd.sdk.ams.au;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The runtime environment: kernel version, VM version, time zone and locale, '|' separated.
 */
public final class EnvInfo {
    private EnvInfo() {
    }

    public static String collect() {
        return System.getProperty("os.version") + "|" + System.getProperty("java.vm.version") + "|"
                + TimeZone.getDefault().getID() + "|" + Locale.getDefault().toString();
    }
}
