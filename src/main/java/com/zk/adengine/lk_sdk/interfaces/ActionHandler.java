package com.zk.adengine.lk_sdk.interfaces;

/**
 * Something on the screen that takes touches. GestureLayout asks hitTest for each down and skips
 * handlers whose isUnlocked is true.
 */
public interface ActionHandler {
    boolean isUnlocked();

    boolean hitTest(float x, float y);

    void onTouchDown(float x, float y);

    void onTouchMove(float x, float y);

    void onTouchUp(float x, float y);

    void onTouchCancel(float x, float y);

    void onClick();

    void onDoubleClick();
}
