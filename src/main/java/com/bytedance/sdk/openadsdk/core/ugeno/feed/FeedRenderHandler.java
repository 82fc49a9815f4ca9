package com.bytedance.sdk.openadsdk.core.ugeno.feed;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/** Gets the widgets of a rendered feed template that were clicked or asked for an extended action. */
public interface FeedRenderHandler {
    void onRender(BaseWidget widget);
}
