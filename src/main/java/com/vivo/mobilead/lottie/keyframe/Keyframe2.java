/*
 * Holds one animation keyframe: a start and end value, an optional interpolator, and the frame
 * span mapped onto the composition's 0..1 progress range. Progress bounds and the numeric casts of
 * the values are computed on first call and cached in fields whose sentinel values mean "not yet
 * computed". A keyframe built without a composition acts as a constant covering the whole range.
 */
package com.vivo.mobilead.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.common.decrypt_string;
import com.vivo.mobilead.lottie.LottieComposition;

public class Keyframe2<T> {

    private final LottieComposition composition;

    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;


    /**
     * These sentinel numbers mark the caches as empty, and the value getters cast startValue or
     * endValue the first time they see them.
     */
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    /**
     * Float.MIN_VALUE marks a progress bound as not yet computed.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF startPoint = null;
    public PointF endPoint = null;

    /** Non animatable value */
    public Keyframe2(T value){
        // With no composition, getStartProgress returns 0 and getEndProgress returns 1, so
        // containsProgress accepts any progress in [0, 1).
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe2(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public boolean containsProgress(float progress) {
        // Half-open interval: progress exactly equal to the end bound is rejected.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }

        if (startProgress == Float.MIN_VALUE) {
            // Example: composition start frame 0, duration 100 frames and startFrame 25 give 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame makes the keyframe run to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                // Example: startFrame 25, endFrame 75 and duration 100 give 0.25 + 50/100 = 0.75.
                endProgress = startProgress + durationProgress;
            }
        }
        return endProgress;
    }

    public boolean hasNoInterpolator() {
        return interpolator == null;
    }

    public float getStartValueFloat() {
        if (cachedStartFloat == -3987645.8f) {
            // Throws ClassCastException if T is not Float, and a null startValue fails when
            // unboxed.
            cachedStartFloat = (Float) startValue;
        }
        return cachedStartFloat;
    }

    public float getEndValueFloat() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = (Float) endValue;
        }
        return cachedEndFloat;
    }

    public int getStartValueInt() {
        if (cachedStartInt == 784923401) {
            // Throws ClassCastException if T is not Integer, and a null startValue fails when
            // unboxed.
            cachedStartInt = (Integer) startValue;
        }
        return cachedStartInt;
    }

    public int getEndValueInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (Integer) endValue;
        }
        return cachedEndInt;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{3126, 125, 83, 79, 80, 68, 87, 91, 83, 77, 69, 66, 87, 68, 66, 96, 87, 90, 67, 83, 11}) + startValue + decrypt_string.decrypt(new int[]{25598, 210, 222, 155, 144, 154, 168, 159, 146, 139, 155, 195}) + endValue + decrypt_string.decrypt(new int[]{25615, 35, 47, 124, 123, 110, 125, 123, 73, 125, 110, 98, 106, 50}) + startFrame + decrypt_string.decrypt(new int[]{62391, 155, 151, 210, 217, 211, 241, 197, 214, 218, 210, 138}) + endFrame + decrypt_string.decrypt(new int[]{11151, 163, 175, 230, 225, 251, 234, 253, 255, 224, 227, 238, 251, 224, 253, 178}) + interpolator + "}";
    }
}
