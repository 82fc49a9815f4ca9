package com.bytedance.adsdk.ugeno.animation2;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * A coded template event (0: the tree was re-rendered with new data) and its widget.
 */
public class LifecycleEvent {
    private int code;
    private BaseWidget widget;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BaseWidget getWidget() {
        return widget;
    }

    public void setWidget(BaseWidget widget) {
        this.widget = widget;
    }
}
