package com.bytedance.sdk.component.utils;

import android.content.Context;

/**
 * Connectivity change front for video controllers; the watching is NetworkStateWatcher's.
 */
public class NetworkMonitor {

    public interface Listener extends NetworkStateWatcher.Listener {
    }

    public static void register(Listener listener, Context context) {
        NetworkStateWatcher.register(listener, context);
    }

    public static void unregister(Listener listener) {
        NetworkStateWatcher.unregister(listener);
    }
}
