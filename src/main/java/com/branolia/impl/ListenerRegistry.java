package com.branolia.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * Keeps ad listeners and notifies them of an ad.
 *
 */
public class ListenerRegistry {

    private final List listeners;

    public ListenerRegistry()
    {
        // The list is synchronized so add and remove can be called from any thread. Duplicates are
        // allowed, so a listener added twice is notified twice, and remove drops one occurrence.
        this.listeners = Collections.synchronizedList(new ArrayList());
    }

    /**
     * Add a listener to this registry.
     *
     * @param listener listener to add
     */
    public void addListener(Listener listener)
    {
        this.listeners.add(listener);
    }

    /**
     * Remove a listener from this registry.
     *
     * @param listener listener to remove
     */
    public void removeListener(Listener listener)
    {
        this.listeners.remove(listener);
    }

    public void notifyListeners(final AdBase2 ad)
    {
        // Iterates over a snapshot, so a listener can add or remove listeners during onAdEvent
        // without a ConcurrentModificationException. Listeners added during the loop wait until
        // the next call.
        ArrayList<Listener> listenersCopy = new ArrayList<Listener>(listeners);

        for (Listener l : listenersCopy)
            l.onAdEvent(ad);
    }

    public static abstract interface Listener
    {
        void onAdEvent(AdBase2 ad);
    }
}
