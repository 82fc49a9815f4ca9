package com.qq.e.comm.plugin.registry;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners an owner (Lifecycle) has registered, kept so they can be dropped together.
 */
public class ViewTracker {
    private final List<CallbackListener<?>> listeners = new ArrayList<>();

    public synchronized void add(CallbackListener<?> listener) {
        listeners.add(listener);
    }

    public synchronized List<CallbackListener<?>> getListeners() {
        return new ArrayList<>(listeners);
    }

    public synchronized void clear() {
        listeners.clear();
    }
}
