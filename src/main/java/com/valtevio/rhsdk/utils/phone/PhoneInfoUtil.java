package com.valtevio.rhsdk.utils.phone;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.YDDevicesUtils;

/**
 * Device and app facts the SDK's requests carry in their headers.
 */
public class PhoneInfoUtil {

    public static String getOaid() {
        return YDSDK.getInstance().getMsaOaid();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** The device id the SDK stored earlier, or "" when none was saved. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        return YDDevicesUtils.fetchDeviceID(context);
    }

    public static String getMAC(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getYDApiId() {
        return YDSDK.getInstance().getYDApiId();
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
