/*
 * Relays a Component's page selections to an EventCallback, but only for pages that have a
 * registered Event. The constructor installs this object as the component's page-selected
 * listener. onPageSelected looks up the Event by index, stores the 1-based position on it under a
 * decoded key, and fires the callback with the model.
 */
package com.qq.e.dl.listener;

import com.common.decrypt_string;
import com.qq.e.dl.node.Component;

import java.util.HashMap;
import java.util.Map;

class PageChangeListener implements Component.OnPageSelectedListener, EventRegistry {
    private final Component.EventCallback callback;
    private final Component model;
    private final Map<Integer, Event> listeners = new HashMap<>(3);

    PageChangeListener(Component model, Component.EventCallback callback) {
        this.model = model;
        this.callback = callback;
        model.setOnPageSelectedListener(this);
    }

    @Override
    public void register(Event listener) {
        // For example, an Event with index 1 is stored at key 0 and fires when onPageSelected
        // receives index 0. Registering another Event with the same index replaces the first.
        this.listeners.put(listener.index - 1, listener);
    }

    @Override
    public void onPageSelected(Component viewModel, int position, int index) {
        if (this.listeners.size() > 0) {
            Event listener = this.listeners.get(index);
            if (listener != null) {
                Integer pageNumber = position + 1;
                listener.put(decrypt_string.decrypt(new int[]{26510, 226, 239, 253, 250, 221, 250, 239, 250, 235, 218, 247, 254, 235}), pageNumber);
                this.callback.onEvent(this.model, listener);
            }
        }
    }
}
