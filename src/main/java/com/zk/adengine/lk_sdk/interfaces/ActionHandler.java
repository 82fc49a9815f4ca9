package com.zk.adengine.lk_sdk.interfaces;

/**
 * Something on the screen that takes touches. GestureLayout asks hitTest for each down and skips
 * handlers whose isUnlocked is true. Each handler writes its own names for the calls; the calls
 * reach them through the defaults (the names it does not write do nothing).
 */
public interface ActionHandler {
    default boolean isUnlocked() { return isAnimating() || isTouchable() || consumesTouch(); }

    default boolean hitTest(float x, float y) { return containsPoint(x, y); }

    default void onTouchDown(float x, float y) { onPress(x, y); onDown(x, y); }

    default void onTouchMove(float x, float y) { beginDrag(x, y); onMove(x, y); }

    default void onTouchUp(float x, float y) { onRelease(x, y); onUp(x, y); }

    default void onTouchCancel(float x, float y) { onDrag(x, y); onDragEnd(x, y); onClick(x, y); }

    default void onClick() { play(); onReset(); onEnter(); onCancel(); }

    default void onDoubleClick() { reset(); onExit(); onRelease(); }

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
