package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

/**
 * The first CPU's frequency governor; empty when it cannot be read.
 */
public final class CpuGovernor {
    static final String PATH = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor";

    private CpuGovernor() {
    }

    public static String read(Context context) {
        String value = FileUtil.readText(PATH);
        return value == null ? "" : value;
    }
}
