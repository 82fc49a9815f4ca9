package com.bytedance.adsdk.ugeno.event.action;

import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * Sets the attribute the action's target names on the action's widget, with the param given
 * under that name, and renders the widget again.
 */
public class StyleAction extends BaseAction {

    public StyleAction(BaseWidget view, String name, EventConfig.ActionItem source) {
        super(view, name, source);
    }

    @Override
    public void apply() {
        if (view == null || attributes == null || !attributes.containsKey(nodeType)) {
            return;
        }
        view.applyAttribute(nodeType, attributes.get(nodeType));
        view.render();
    }
}
