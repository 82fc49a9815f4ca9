package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.AdScreenController;

/**
 * A scene element animations and groups drive: its extra transforms, state and animations. The
 * callers' names (onShow, hide, hideAnimated, applyDrag, setExtraScale, setExtraTranslation,
 * forwardEvent) reach whichever of the names below an element writes for them.
 */
public interface AnimatedView {
    AdScreenController getEngineUtil();

    /** A property named by name changed upstream and is to be applied again. */
    default void forwardEvent(String name) { refreshProperty(name); }

    default void refreshProperty(String name) {}

    default void onShow() { resetAnimations(); startAnimations(); }

    default void hideAnimated() { stopAnimations(); resumeAnimations(); }

    default void hide() { pauseAnimations(); }

    default void applyDrag(float x, float y) { setBaseOffset(x, y); setBase(x, y); }

    default void setExtraScale(float x, float y) { onLayout(x, y); setScale(x, y); }

    default void setExtraTranslation(float x, float y) { setOffset(x, y); }

    default void resetAnimations() {}

    default void startAnimations() {}

    default void stopAnimations() {}

    default void resumeAnimations() {}

    void pauseAnimations();

    void setOffset(float x, float y);

    default void setBaseOffset(float x, float y) {}

    default void setBase(float x, float y) {}

    default void onLayout(float x, float y) {}

    default void setScale(float x, float y) {}

    void setActive(float value);

    void setExtraAlpha(float value);

    void setExtraRotation(float value);

    void setExtraRotationX(float value);

    void setExtraRotationY(float value);

    void setVisibility(float value);
}
