package com.bytedance.sdk.component.adexpress.theme;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the renders that follow the app's theme.
 */
public class ThemeStatusBroadcastReceiver {
    private final List<ThemeListener> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(ThemeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
