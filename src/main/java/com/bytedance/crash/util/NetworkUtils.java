/*
 * Reports the current connection as short text. getNetworkType asks ConnectivityManager, and
 * TelephonyManager for mobile links, for an HttpClient.NetworkType. networkTypeToName then turns
 * that enum into text by its ordinal. isNetworkAvailable is a separate yes/no check on the same
 * active-network lookup. Failures fall back to defaults instead of throwing.
 */
package com.bytedance.crash.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bytedance.u.f.report.HttpClient;
import com.common.decrypt_string;

public final class NetworkUtils {
    public static String getNetworkName(Context context) {
        return networkTypeToName(getNetworkType(context));
    }

    public static String networkTypeToName(HttpClient.NetworkType networkType) {
        // The fallback text, returned for a null type, for ordinal 0 and for any ordinal above 5.
        String result = decrypt_string.decrypt(new int[]{50962});
        int ordinal;
        try {
            // A null networkType throws here, and the catch returns the fallback.
            ordinal = networkType.ordinal();
        } catch (Exception ignored) {
            return result;
        }
        // The mapping depends on the declaration order of the NetworkType constants; reordering
        // them changes the text each value gets.
        switch (ordinal) {
            case 4:
                result = decrypt_string.decrypt(new int[]{7352, 207, 209, 222, 209});
                break;
            case 2:
                result = decrypt_string.decrypt(new int[]{57767, 149, 192});
                break;
            case 3:
                result = decrypt_string.decrypt(new int[]{41004, 31, 75});
                break;
            case 5:
                result = decrypt_string.decrypt(new int[]{49018, 78, 29});
                break;
            case 1:
                result = decrypt_string.decrypt(new int[]{16892, 145, 147, 158, 149, 144, 153});
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Checks run in order. No manager, or no available active network, gives NONE. Wi-Fi gives
     * WIFI, and any other non-mobile type gives UNKNOWN. Only mobile links reach the subtype
     * switch.
     */
    private static HttpClient.NetworkType getNetworkType(Context context) {
        String connectivity = decrypt_string.decrypt(new int[]{63811, 32, 44, 45, 45, 38, 32, 55, 42, 53, 42, 55, 58});
        String telephony = decrypt_string.decrypt(new int[]{47973, 21, 13, 10, 11, 0});
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(connectivity);
            if (manager == null) {
                return HttpClient.NetworkType.NONE;
            }
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                return HttpClient.NetworkType.NONE;
            }

            int nt = activeNetwork.getType();
            if (ConnectivityManager.TYPE_WIFI == nt) {
                return HttpClient.NetworkType.WIFI;
            }

            if (ConnectivityManager.TYPE_MOBILE != nt) {
                return HttpClient.NetworkType.UNKNOWN;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(telephony);

            // The listed UMTS, EVDO, HSPA and eHRPD subtypes count as 3G and LTE as 4G; every
            // other subtype falls through to UNKNOWN.
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return HttpClient.NetworkType.MOBILE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return HttpClient.NetworkType.MOBILE_4G;
                default:
                    return HttpClient.NetworkType.UNKNOWN;
            }
        } catch (Throwable ignored) {
        }
        // Reached when any call above throws, for example on a null TelephonyManager.
        return HttpClient.NetworkType.UNKNOWN;
    }

    /**
     * True only when a ConnectivityManager exists and its active network is available; a null
     * manager, null info or an exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        String connectivity = decrypt_string.decrypt(new int[]{29014, 53, 57, 56, 56, 51, 53, 34, 63, 32, 63, 34, 47});
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(connectivity);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (Exception ignored) {
        }
        return false;
    }
}
