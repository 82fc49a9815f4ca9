package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.net.NetworkInterface;

/**
 * Hardware readings: Wi-Fi MAC, boot id, storage size, battery, CPU frequencies.
 */
public final class LeoMinor {
    static final String CPU_DIR = "/sys/devices/system/cpu";

    private LeoMinor() {
    }

    /** The wlan0 hardware address as aa:bb:..., or null. */
    public static String readWlanMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null || address.length == 0) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    /** The kernel's boot id in hex, or null. */
    public static String readCheckValue() {
        String bootId = FileUtil.readText("/proc/sys/kernel/random/boot_id");
        return bootId == null || bootId.length() == 0 ? null : Chestnut.toHex(bootId.getBytes());
    }

    /** Total bytes of the data partition; -1 when unknown. */
    public static long readIoSize(Context context) {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getTotalBytes();
        } catch (Throwable t) {
            return -1L;
        }
    }

    /** The battery level in percent from the sticky battery broadcast; -1 when unknown. */
    public static int readBattery(Context context) {
        try {
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery == null) {
                return -1;
            }
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        } catch (Throwable t) {
            return -1;
        }
    }

    /** The lowest minimum frequency (kHz) over the CPUs; -1 when unknown. */
    public static long readMinFrequency(Context context) {
        return cpuFrequency("cpuinfo_min_freq", false);
    }

    /** Each CPU's current frequency (kHz), comma separated, or null. */
    public static String readCpuFrequency() {
        File[] cpus = cpuDirs();
        if (cpus == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (File cpu : cpus) {
            String value = FileUtil.readText(cpu.getPath() + "/cpufreq/scaling_cur_freq");
            if (value == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    /** The battery's design capacity (µAh) from the power supply driver, or null. */
    public static String readBatteryCapacity(Context context) {
        return FileUtil.readText("/sys/class/power_supply/battery/charge_full_design");
    }

    static File[] cpuDirs() {
        return new File(CPU_DIR).listFiles(new java.io.FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().matches("cpu[0-9]+");
            }
        });
    }

    /** The highest (or lowest) value of cpufreq/name over the CPUs; -1 when none is readable. */
    static long cpuFrequency(String name, boolean highest) {
        File[] cpus = cpuDirs();
        long result = -1L;
        if (cpus == null) {
            return result;
        }
        for (File cpu : cpus) {
            try {
                long value = Long.parseLong(FileUtil.readText(cpu.getPath() + "/cpufreq/" + name));
                if (result < 0 || (highest ? value > result : value < result)) {
                    result = value;
                }
            } catch (Throwable t) {
            }
        }
        return result;
    }
}
