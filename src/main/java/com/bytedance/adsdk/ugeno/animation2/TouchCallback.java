package com.bytedance.adsdk.ugeno.animation2;

import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * Sees every touch a widget receives.
 */
public interface TouchCallback {
    void onTouch(BaseWidget widget, MotionEvent event);
}
