package com.qq.e.comm.plugin.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One event of a callback component: listeners observe it, the sender posts values to them.
 * Listeners whose owner is destroyed are dropped.
 */
public class Channel<T> {
    private final List<CallbackListener<T>> listeners = new CopyOnWriteArrayList<>();

    public void observe(CallbackListener<T> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addListener(CallbackListener<T> listener) {
        observe(listener);
    }

    public void subscribe(CallbackListener<T> listener) {
        observe(listener);
    }

    public void post(T value) {
        for (CallbackListener<T> listener : listeners) {
            if (listener.isActive()) {
                listener.onChanged(value);
            } else {
                listeners.remove(listener);
            }
        }
    }

    /** Posts an event that carries no value. */
    public void post() {
        post(null);
    }

    /** Posts an event that carries no value. */
    public void fire() {
        post(null);
    }
}
