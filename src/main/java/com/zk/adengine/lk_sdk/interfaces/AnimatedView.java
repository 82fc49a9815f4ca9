package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.AdScreenController;

/**
 * A scene element animations and groups drive: its extra transforms, state and animations. The
 * empty defaults below are names elements write for the calls above; each element's call passes
 * on to its own name.
 */
public interface AnimatedView {
    AdScreenController getEngineUtil();

    /** A property named by name changed upstream and is to be applied again. */
    void forwardEvent(String name);

    void onShow();

    void hideAnimated();

    void hide();

    void applyDrag(float x, float y);

    void setExtraScale(float x, float y);

    void setExtraTranslation(float x, float y);

    default void refreshProperty(String name) {}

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
