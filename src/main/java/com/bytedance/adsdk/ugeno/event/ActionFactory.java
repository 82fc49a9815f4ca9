package com.bytedance.adsdk.ugeno.event;

import android.content.Context;

import com.bytedance.adsdk.ugeno.event.touch.Action;

/**
 * Creates a new action of one type per call.
 */
public abstract class ActionFactory {
    private final String type;

    public ActionFactory(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public abstract Action create(Context context);
}
