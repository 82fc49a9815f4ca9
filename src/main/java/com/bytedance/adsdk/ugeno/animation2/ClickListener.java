package com.bytedance.adsdk.ugeno.animation2;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * Told when a widget with a click action is clicked.
 */
public interface ClickListener {
    void onClick(BaseWidget widget);
}
