package com.bytedance.adsdk.ugeno.animation2;

/**
 * Told of a template's render and data updates and of the root widget's view lifecycle.
 */
public interface LifecycleListener {
    void onRenderStart();

    void onRenderEnd();

    void onDataUpdate();

    void onEvent(LifecycleEvent event);

    void onAttach();

    void onDetach();

    void onWindowFocusChanged(boolean hasWindowFocus);

    void onShow();

    void onHide();

    void onMeasure();

    void onLayout();

    void onDraw();
}
