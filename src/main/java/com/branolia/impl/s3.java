package com.branolia.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners told of mediated-ad events (v2), such as a caching task that stops when the ad it
 * caches for is done with. Listeners register and unregister themselves.
 */
public class s3 {

    /** Hears the mediated-ad events. */
    public interface a {
        void a(v2 event);
    }

    private final List<a> listeners = new ArrayList<>();

    public synchronized void a(a listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void b(a listener) {
        listeners.remove(listener);
    }

    /** Tells every registered listener of the event. */
    public void a(v2 event) {
        List<a> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (a listener : copy) listener.a(event);
    }
}
