/*
 * Reports the device's connection state as a NetworkType value or as a string. detectNetworkType
 * first checks the active NetworkInfo from ConnectivityManager. When that step leaves the answer
 * open, it reads the TelephonyManager radio type. getNetworkType2 passes the result through
 * describeNetworkType to get a string. isNetworkAvailable repeats only the first availability
 * check and returns a boolean. The system calls sit inside try blocks, so failures give a fallback
 * value instead of an exception.
 */
package com.ralnevan.insight.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralnevan.insight.report.network.NetworkType;
import com.common.decrypt_string;

/**
 * Utilities for detecting the current device network connection state.
 *
 */
public final class NetworkUtils {

  /**
   * Returns the current network type as a string.
   */
  public static String getNetworkType2(Context context) {
    return describeNetworkType(detectNetworkType(context));
  }

  /**
   * Each listed constant maps to its own string. A null argument makes the enum switch throw
   * NullPointerException, which the catch absorbs, so that case also ends at the shared fallback
   * below.
   */
  private static String describeNetworkType(NetworkType networkType) {
    try {
      switch (networkType) {
        case NONE:
          return decrypt_string.decrypt(new int[]{33166, 249, 231, 232, 231});
        case MOBILE:
          return decrypt_string.decrypt(new int[]{21436, 142, 219});
        case MOBILE_3G:
          return decrypt_string.decrypt(new int[]{49333, 134, 210});
        case WIFI:
          return decrypt_string.decrypt(new int[]{5955, 119, 36});
        case MOBILE_4G:
          return decrypt_string.decrypt(new int[]{6552, 245, 247, 250, 241, 244, 253});
        case MOBILE_5G:
          return decrypt_string.decrypt(new int[]{20344, 77, 31});
        default:
          break;
      }
    } catch (Exception e) {
      //ignore
    }
    // Reached for any constant without a case and after any exception in the switch.
    return decrypt_string.decrypt(new int[]{13046});
  }

  /**
   * 判断是否有网络
   */
  public static boolean isNetworkAvailable(Context context) {
    // The service name is computed outside the try, then passed to getSystemService and cast to
    // ConnectivityManager.
    String conn = decrypt_string.decrypt(new int[]{5675, 72, 68, 69, 69, 78, 72, 95, 66, 93, 66, 95, 82});
    try {
      ConnectivityManager connManager =
          (ConnectivityManager) context.getSystemService(conn);
      if (connManager == null) {
        return false;
      }
      NetworkInfo info = connManager.getActiveNetworkInfo();
      // True only when there is an active network and it reports itself available; no active
      // network gives false.
      if (info != null && info.isAvailable()) {
        return true;
      }
      return false;
    } catch (Exception e) {
      // Any failure, such as a failed cast or a denied permission, is reported as no network.
      return false;
    }
  }

  /**
   * 检测网络类型
   */
  private static NetworkType detectNetworkType(Context context) {
    try {
      ConnectivityManager connManager =
          (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{10274, 65, 77, 76, 76, 71, 65, 86, 75, 84, 75, 86, 91}));
      // A missing service, no active network and an unavailable network all map to NONE.
      if (connManager == null) {
        return NetworkType.NONE;
      }
      NetworkInfo info = connManager.getActiveNetworkInfo();
      if (info == null) {
        return NetworkType.NONE;
      }
      if (!info.isAvailable()) {
        return NetworkType.NONE;
      }
      int networkType = info.getType();
      // Wi-Fi is decided here. As written, any type other than TYPE_MOBILE returns MOBILE, so only
      // TYPE_MOBILE reaches the telephony step.
      if (ConnectivityManager.TYPE_WIFI == networkType) {
        return NetworkType.WIFI;
      } else if (networkType != ConnectivityManager.TYPE_MOBILE) {
        return NetworkType.MOBILE;
      }
    } catch (Throwable ignored) {
      // A failure in the connectivity step yields MOBILE, not NONE.
      return NetworkType.MOBILE;
    }
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context
          .getSystemService(decrypt_string.decrypt(new int[]{27337, 185, 161, 166, 167, 172}));
      // A null TelephonyManager throws here, and the catch leads to MOBILE.
      int networkType = telephonyManager.getNetworkType();
      // UMTS/HSPA radios and EVDO/eHRPD radios both give MOBILE_3G. LTE gives MOBILE_4G and NR
      // gives MOBILE_5G. Anything else, including unknown types, gives plain MOBILE. For example,
      // NETWORK_TYPE_HSPAP returns MOBILE_3G, and describeNetworkType then turns that into its 3G
      // string.
      switch (networkType) {
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
          return NetworkType.MOBILE_3G;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
          return NetworkType.MOBILE_3G;
        case TelephonyManager.NETWORK_TYPE_LTE:
          return NetworkType.MOBILE_4G;
        case TelephonyManager.NETWORK_TYPE_NR:
          return NetworkType.MOBILE_5G;
        default:
          return NetworkType.MOBILE;
      }
    } catch (Throwable ignored) {
    }
    // Reached only when the telephony lookup throws.
    return NetworkType.MOBILE;
  }

}
