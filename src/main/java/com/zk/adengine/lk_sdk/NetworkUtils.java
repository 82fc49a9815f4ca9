/*
 * Reports whether the active network is Wi-Fi. It returns false when there is no active or
 * available network, or when the lookup throws.
 */
package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.decrypt_string;

public class NetworkUtils {
    public static boolean isWifiConnected(Context context) {
        // The system service name is decrypted at call time, and the service is then cast to
        // ConnectivityManager.
        String serviceName = decrypt_string.decrypt(new int[]{20264,75,71,70,70,77,75,92,65,94,65,92,81});
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(serviceName);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return info.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }
}
