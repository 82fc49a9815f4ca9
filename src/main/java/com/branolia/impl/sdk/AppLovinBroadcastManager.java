package com.branolia.impl.sdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's in-process broadcasts: a receiver registers for intent actions and gets each matching
 * intent, with its extra data, on the main thread.
 */
public class AppLovinBroadcastManager {

    public interface Receiver {
        void onReceive(Intent intent, Map<String, Object> extraData);
    }

    private static final Map<Receiver, List<IntentFilter>> RECEIVERS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String AD_OBJECT_KEY = "ad";

    public static void registerReceiver(Receiver receiver, IntentFilter filter) {
        if (receiver == null || filter == null) return;
        synchronized (RECEIVERS) {
            List<IntentFilter> filters = RECEIVERS.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>();
                RECEIVERS.put(receiver, filters);
            }
            filters.add(filter);
        }
    }

    public static void unregisterReceiver(Receiver receiver) {
        synchronized (RECEIVERS) {
            RECEIVERS.remove(receiver);
        }
    }

    public static void sendBroadcast(final Intent intent, final Map<String, Object> extraData) {
        final List<Receiver> matched = new ArrayList<>();
        synchronized (RECEIVERS) {
            for (Map.Entry<Receiver, List<IntentFilter>> entry : RECEIVERS.entrySet()) {
                for (IntentFilter filter : entry.getValue()) {
                    if (filter.hasAction(intent.getAction())) {
                        matched.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        if (matched.isEmpty()) return;
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                for (Receiver receiver : matched) {
                    receiver.onReceive(intent, extraData);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            MAIN.post(delivery);
        }
    }

    public static void sendBroadcastWithAdObject(String action, Object ad) {
        Map<String, Object> extraData = new HashMap<>();
        extraData.put(AD_OBJECT_KEY, ad);
        sendBroadcast(new Intent(action), extraData);
    }
}
