/*
 * Forwards an action to client listeners: apply reads one named entry from the attributes and
 * passes it to every listener registered through addListener, in registration order.
 */
package com.bytedance.adsdk.ugeno.event.action;

import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.event.listener.ActionListener;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 客户端监听
 */
public class ListenerAction extends BaseAction {
    /**
     * Copy-on-write, so listeners may be added while dispatch iterates; each loop walks a snapshot
     * and never throws ConcurrentModificationException.
     */
    private List<ActionListener> listeners = new CopyOnWriteArrayList<>();

    public ListenerAction(BaseWidget view, String name, EventConfig.ActionItem source) {
        super(view, name, source);
    }

    @Override
    public void apply() {
        // With null or empty attributes nothing is dispatched; if the looked-up key is missing,
        // listeners receive null.
        if (attributes != null && attributes.size() > 0) {
            dispatch(attributes.get(decrypt_string.decrypt(new int[]{64174, 192, 207, 195, 203})));
        }
    }

    public void addListener(ActionListener listener) {
        listeners.add(listener);
    }

    public void dispatch(String name) {
        for (ActionListener listener : listeners) {
            listener.onEvent(name);
        }
    }
}
