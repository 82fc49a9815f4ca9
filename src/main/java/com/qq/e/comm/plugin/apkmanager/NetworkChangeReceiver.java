/*
 * Turns connectivity broadcasts into listener calls, one for a connected mobile network and one
 * for connected Wi-Fi.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

class NetworkChangeReceiver extends BroadcastReceiver {
    private final NetworkListener listener;

    public interface NetworkListener {
        void onWifiConnected();

        void onMobileConnected();
    }


    public NetworkChangeReceiver(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener there is nothing to notify, so the broadcast is ignored before any
        // system service is looked up.
        if (listener == null)
            return;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{4859, 152, 148, 149, 149, 158, 152, 143, 146, 141, 146, 143, 130}));
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Nothing is called when there is no active network, when it is not connected, or when its
        // type is neither mobile nor Wi-Fi. Wi-Fi must also report a detailed state of CONNECTED,
        // while mobile needs only isConnected.
        if (info != null && info.isConnected()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{46267, 80741, 120606, 124555, 80747, 77982, 123389, 117738, 117351}));
                listener.onMobileConnected();
            } else if (type == ConnectivityManager.TYPE_WIFI && info.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED)) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{14473, 112471, 88876, 92857, 222, 192, 207, 192, 83928, 83541}));
                listener.onWifiConnected();
            }
        }
    }
}
