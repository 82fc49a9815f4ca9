package com.tencent.turingfd.sdk.ams.au;

/**
 * The highest maximum frequency (kHz) over the device's CPUs; -1 when none can be read.
 */
public final class CpuInfo {
    private CpuInfo() {
    }

    public static long maxFrequency() {
        return LeoMinor.cpuFrequency("cpuinfo_max_freq", true);
    }
}
