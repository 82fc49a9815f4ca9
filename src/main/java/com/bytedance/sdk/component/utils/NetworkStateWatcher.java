package com.bytedance.sdk.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity broadcasts and tells each registered listener the new state and type.
 */
public class NetworkStateWatcher {

    public interface Listener {
        void onNetworkChanged(Context context, Intent intent, boolean connected, int networkType);
    }

    private static final CopyOnWriteArrayList<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver receiver;

    public static synchronized void register(Listener listener, Context context) {
        if (listener == null || context == null) {
            return;
        }
        LISTENERS.addIfAbsent(listener);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    boolean connected = NetworkUtils.isNetworkAvailable(ctx);
                    int type = NetworkUtils.getNetworkType(ctx);
                    for (Listener l : LISTENERS) {
                        l.onNetworkChanged(ctx, intent, connected, type);
                    }
                }
            };
            try {
                context.getApplicationContext().registerReceiver(receiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Throwable t) {
                receiver = null;
            }
        }
    }

    public static void unregister(Listener listener) {
        LISTENERS.remove(listener);
    }
}
