package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

/**
 * The network facts a request reports: the last seen network type, whether it changed since it
 * was last reported, background restriction and the connected interface.
 */
public class NetworkState {
    /** The last type NetworkUtils saw (see its TYPE_ values). */
    public static volatile int currentType = NetworkUtils.TYPE_NONE;
    /** Set when the type changes; the reporter clears it. */
    public static volatile boolean typeChanged;

    static void update(int type) {
        if (type != currentType) {
            currentType = type;
            typeChanged = true;
        }
    }

    /** True when the user restricts this app's background data. */
    public static boolean isRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /** The active network's interface name, or an empty text without one. */
    public static String getConnectedInterface(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
            String name = properties == null ? null : properties.getInterfaceName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
