package com.bytedance.adsdk.ugeno.event.touch;

import android.content.Context;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.event.ActionFactory;
import com.bytedance.adsdk.ugeno.event.DefaultActionProvider;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.event.EventListener2;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * An event handler of a widget (tap, swipe, timer). When it fires it hands its action list to
 * the dispatcher.
 */
public abstract class Action {
    protected Context context;
    protected BaseWidget view;
    /**
     * The event code passed along with the actions.
     */
    protected String parentContainer;
    protected Map<String, String> config;
    protected EventConfig actionConfig;
    protected EventListener2 listener;
    private String id;

    public Action(Context context) {
        this.context = context;
    }

    public abstract boolean handle(Object... args);

    public void setDispatcher(EventListener2 listener) {
        this.listener = listener;
    }

    public void apply() {
        handle();
    }

    public boolean onTouch(MotionEvent event) {
        return handle(event);
    }

    public String getId() {
        return id;
    }

    public static class ActionBuilder {
        /**
         * Builds the handler named by the JSON's type with the built-in factories; null for an
         * unknown type.
         */
        public static Action build(Context context, BaseWidget widget, JSONObject json, JSONObject data) {
            if (json == null) {
                return null;
            }
            String type = json.optString("type");
            for (ActionFactory factory : new DefaultActionProvider().provideActions()) {
                if (!factory.getType().equals(type)) {
                    continue;
                }
                Action action = factory.create(context);
                if (action == null) {
                    return null;
                }
                action.view = widget;
                action.id = json.optString("id", type);
                action.parentContainer = type;
                JSONObject params = json.optJSONObject("params");
                if (params != null) {
                    Map<String, String> map = new HashMap<>();
                    Iterator<String> keys = params.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        map.put(key, params.optString(key));
                    }
                    action.config = map;
                }
                action.actionConfig = EventConfig.parse(json.optJSONObject("event"), data);
                return action;
            }
            return null;
        }
    }
}
