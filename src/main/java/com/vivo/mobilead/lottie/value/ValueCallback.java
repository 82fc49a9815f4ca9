package com.vivo.mobilead.lottie.value;

/**
 * Supplies a property's value in place of its keyframes, at an animation progress (0..1).
 */
public interface ValueCallback<T> {
    T getValue(float progress);
}
