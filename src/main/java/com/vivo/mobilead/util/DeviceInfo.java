package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.vivo.mobilead.identifier2.DeviceIdManager;

import java.util.Locale;

/**
 * The app and device facts a request carries, read from the context given first.
 */
public class DeviceInfo {
    private static volatile DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    public String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public String getOaid() {
        DeviceIdManager.getInstance().setContext(context);
        return DeviceIdManager.getInstance().getOaid();
    }

    public String getDeviceId() {
        return DeviceUtil.getDeviceId();
    }

    /** Milliseconds since boot. */
    public long getUptime() {
        return SystemClock.elapsedRealtime();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Battery level in percent, or -1 when unknown. */
    public int getBatteryLevel() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
