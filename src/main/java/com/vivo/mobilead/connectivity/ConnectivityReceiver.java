/*
 * Reacts to connectivity broadcasts by reading the current network type. The first time that type
 * is nonzero, it sets a flag and asks the task manager to submit queued tasks and then run its
 * network-available handling. Later broadcasts to the same receiver instance only log and return.
 */
package com.vivo.mobilead.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.AdTaskManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;

/**
 * 网络变化广播接收器，仅在首次连上网络时处理
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Per-instance latch that is never reset, so task submission runs at most once for this
     * receiver object.
     */
    private boolean connected = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        String TAG = decrypt_string.decrypt(new int[]{58028, 254, 201, 220, 195, 222, 216, 201, 222, 226, 201, 216, 239, 196, 205, 194, 203, 201, 222, 254, 201, 207, 201, 197, 218, 201, 222});

        VADLog.i(TAG, decrypt_string.decrypt(new int[]{6462, 81, 80, 108, 91, 93, 91, 87, 72, 91, 30, 80, 91, 74, 30, 93, 86, 95, 80, 89, 91}));
        if (connected) {
            VADLog.w(TAG, decrypt_string.decrypt(new int[]{31938, 170, 163, 177, 226, 166, 167, 163, 174, 238, 226, 176, 167, 182, 183, 176, 172}));
            return;
        }

        int netType = NetworkUtils.getNetworkType(VivoAdHelper.from().getContext());
        // A type of 0 counts as no network, so the flag stays false and a later broadcast can try
        // again.
        if (netType != 0) {
            VADLog.i(TAG, decrypt_string.decrypt(new int[]{57462, 24, 19, 2, 1, 25, 4, 29, 86, 21, 25, 24, 24, 19, 21, 2, 19, 18}));
            connected = true;
            AdTaskManager.getInstance().submitPendingTasks();
            AdTaskManager.getInstance().onNetworkAvailable();
        }
    }
}
