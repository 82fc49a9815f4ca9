package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.AdScreenController;

/** A scene element animations and groups drive: its extra transforms, state and animations. */
public interface AnimatedView {
    AdScreenController getEngineUtil();

    /** A property named by name changed upstream and is to be applied again. */
    void forwardEvent(String name);

    void startAnimations();

    void resumeAnimations();

    void pauseAnimations();

    void setOffset(float x, float y);

    void setBase(float x, float y);

    void setScale(float x, float y);

    void setActive(float value);

    void setExtraAlpha(float value);

    void setExtraRotation(float value);

    void setExtraRotationX(float value);

    void setExtraRotationY(float value);

    void setVisibility(float value);
}
