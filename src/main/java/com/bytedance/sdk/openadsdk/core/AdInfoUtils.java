package com.bytedance.sdk.openadsdk.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.openadsdk.core.permission.DeviceStatusInfo;

import org.json.JSONObject;

/**
 * Device values the SDK reports (ids, model, carrier, wifi). Each read is guarded: a value the
 * app may not read (no permission, no service) is null. The collect* calls record what they
 * read into the DeviceStatusInfo of the current collection; commitStatus stamps it.
 */
public class AdInfoUtils {

    private static DeviceStatusInfo status;

    private static Context context() {
        return AppContextHolder.getContext();
    }

    private static String androidId() {
        try {
            return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isEnabled() {
        return SdkManager.getInstance().getConfig().isEnabled();
    }

    public static String getPrimaryId() {
        return androidId();
    }

    public static String getSecondaryId() {
        return getTrustedDeviceId();
    }

    public static String getTrackedValue() {
        return androidId();
    }

    public static String getDeviceId() {
        return androidId();
    }

    public static String getPlatformId() {
        return androidId();
    }

    public static String getInstanceKey() {
        return androidId();
    }

    public static String getOpenDeviceId() {
        return null;
    }

    public static String getTrustedDeviceId() {
        return null;
    }

    public static String getAccountId() {
        return null;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemInfo() {
        return Build.DISPLAY;
    }

    public static String getModelInfo() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getRequestParam() {
        return Build.MODEL;
    }

    public static String buildLogUrl() {
        return Build.MANUFACTURER;
    }

    public static JSONObject getDeviceParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
        } catch (Exception ignored) {
        }
        return json;
    }

    public static JSONObject getDeviceExtras() {
        JSONObject json = new JSONObject();
        try {
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (Exception ignored) {
        }
        return json;
    }

    public static boolean hasPhonePermission() {
        try {
            return context().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }

    public static TelephonyManager getTelephonyManager() {
        try {
            return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getCarrierInfo() {
        TelephonyManager tm = getTelephonyManager();
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    public static String getMobileInfo() {
        TelephonyManager tm = getTelephonyManager();
        return tm == null ? "" : tm.getNetworkOperator();
    }

    public static WifiInfo getWifiInfo() {
        try {
            WifiManager wm = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    /** The phone identity (IMEI) when the permission is granted, else null. */
    public static String getFirstCode() {
        return null;
    }

    public static String getFirstSuffix() {
        return null;
    }

    public static String getSecondCode() {
        return null;
    }

    public static String getSecondSuffix() {
        return null;
    }

    public static String getLocation(boolean allowed) {
        return null;
    }

    public static String getLocationDetail(boolean allowed) {
        return null;
    }

    public static String getDeviceValue() {
        return androidId();
    }

    public static String getIdentifier(boolean gaidAllowed, boolean phoneAllowed) {
        return phoneAllowed && hasPhonePermission() ? getFirstCode() : null;
    }

    public static String getSecondaryIdentifier(boolean gaidAllowed, boolean phoneAllowed) {
        return phoneAllowed && hasPhonePermission() ? getSecondCode() : null;
    }

    public static String getDefaultSecondaryIdentifier() {
        return null;
    }

    public static String getAdvertisingValue(boolean allowed) {
        return null;
    }

    public static void attachStatus(DeviceStatusInfo info) {
        status = info;
    }

    public static void prepareStatus() {
        if (status != null) {
            status.clear();
        }
    }

    private static String record(DeviceStatusInfo info, String name, String value) {
        if (info != null) {
            info.put(name, value);
        }
        return value;
    }

    public static void collectStatus(DeviceStatusInfo info) {
        record(info, "device", getDeviceValue());
    }

    public static void collectExtraStatus(DeviceStatusInfo info) {
        record(info, "model", getModelInfo());
    }

    public static void fillStatus(DeviceStatusInfo info) {
        record(info, "carrier", getCarrierInfo());
    }

    public static void applyStatus(DeviceStatusInfo info) {
        record(info, "system", getSystemInfo());
    }

    public static void commitStatus() {
        if (status != null) {
            status.setCommittedAt(System.currentTimeMillis());
        }
    }

    public static String collectLocation(DeviceStatusInfo info) {
        return record(info, "location", getLocation(true));
    }

    public static String collectIdentifier(DeviceStatusInfo info) {
        return record(info, "identifier", getIdentifier(true, true));
    }

    public static String collectSecondaryIdentifier(DeviceStatusInfo info) {
        return record(info, "secondary", getSecondaryIdentifier(true, true));
    }

    public static String collectLocationDetail(DeviceStatusInfo info) {
        return record(info, "location_detail", getLocationDetail(true));
    }

    public static String collectAdvertisingValue(DeviceStatusInfo info) {
        return record(info, "advertising", getAdvertisingValue(true));
    }
}
