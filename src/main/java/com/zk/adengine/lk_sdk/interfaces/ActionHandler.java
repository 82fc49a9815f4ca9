package com.zk.adengine.lk_sdk.interfaces;

/**
 * Something on the screen that takes touches. GestureLayout asks hitTest for each down and skips
 * handlers whose isUnlocked is true. The empty defaults below are names handlers write for the
 * calls above; each handler's call passes on to its own name.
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

    default boolean isAnimating() { return false; }

    default boolean isTouchable() { return false; }

    default boolean consumesTouch() { return false; }

    default boolean containsPoint(float x, float y) { return false; }

    default void onPress(float x, float y) {}

    default void onDown(float x, float y) {}

    default void beginDrag(float x, float y) {}

    default void onMove(float x, float y) {}

    default void onRelease(float x, float y) {}

    default void onUp(float x, float y) {}

    default void onDrag(float x, float y) {}

    default void onDragEnd(float x, float y) {}

    default void onClick(float x, float y) {}

    default void play() {}

    default void onReset() {}

    default void onEnter() {}

    default void onCancel() {}

    default void reset() {}

    default void onExit() {}

    default void onRelease() {}
}
