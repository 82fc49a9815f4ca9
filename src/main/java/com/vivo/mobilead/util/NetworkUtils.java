package com.vivo.mobilead.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The current network type and the listeners told when it changes. Types: 0 none, 1 wifi, 2 2G,
 * 3 3G, 4 4G, 5 5G, 6 another connected network.
 */
public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_5G = 5;
    public static final int TYPE_OTHER = 6;

    private static final List<NetworkChangeListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver receiver;
    private static Context receiverContext;

    public interface NetworkChangeListener {
        void onNetworkChanged(Context context, Intent intent, int type);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return getNetworkType(context) == TYPE_NONE;
    }

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        if (context == null) {
            return TYPE_NONE;
        }
        int type = TYPE_NONE;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = TYPE_WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = mobileType(info.getSubtype());
                } else {
                    type = TYPE_OTHER;
                }
            }
        } catch (Exception e) {
            VADLog.w("NetworkUtils", "network type unknown: " + e.getMessage());
        }
        NetworkState.update(type);
        return type;
    }

    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            default:
                return TYPE_OTHER;
        }
    }

    /** Adds the listener; the first one registers the connectivity receiver on the SDK context. */
    @SuppressWarnings("deprecation")
    public static synchronized void registerListener(NetworkChangeListener listener) {
        if (listener == null) {
            return;
        }
        LISTENERS.add(listener);
        Context context = com.vivo.mobilead.manager.VivoAdHelper.from().getContext();
        if (receiver == null && context != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int type = getNetworkType(context);
                    for (NetworkChangeListener l : LISTENERS) {
                        l.onNetworkChanged(context, intent, type);
                    }
                }
            };
            receiverContext = context;
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unregisterListener(NetworkChangeListener listener) {
        LISTENERS.remove(listener);
    }

    /** Drops the receiver (the tracker calls this when the last activity is gone). */
    public static synchronized void release() {
        if (receiver != null && receiverContext != null) {
            try {
                receiverContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                VADLog.w("NetworkUtils", "unregister failed: " + e.getMessage());
            }
        }
        receiver = null;
        receiverContext = null;
    }
}
