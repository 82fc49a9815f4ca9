package com.bytedance.sdk.openadsdk.core.ugeno.feed;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/** Told when a template node's data-update event (event index 10) ran on a widget. */
public interface FeedDataListener {
    void onDataUpdate(BaseWidget widget);
}
