package com.bytedance.adsdk.ugeno.event;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;

import java.util.List;

/**
 * Runs the actions an event handler triggers.
 */
public interface EventListener2 {
    void onEvent(BaseWidget widget, String eventCode, List<EventConfig.ActionItem> actionItems);

    /** The event handlers' name for the same hand-over. */
    default void onTrigger(BaseWidget widget, String eventCode, List<EventConfig.ActionItem> actionItems) {
        onEvent(widget, eventCode, actionItems);
    }
}
