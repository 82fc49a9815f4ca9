package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe2;
import com.vivo.mobilead.lottie.value.ValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One animated value: its keyframes of type K give a value of type A at the current progress
 * (0..1); a value callback, when set, gives the value instead. Listeners hear each progress change.
 */
public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    protected final List<? extends Keyframe2<K>> keyframes;
    protected float progress;
    protected ValueCallback<A> valueCallback;

    protected BaseKeyframeAnimation(List<? extends Keyframe2<K>> keyframes) {
        this.keyframes = keyframes == null ? Collections.<Keyframe2<K>>emptyList() : keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setValueCallback(ValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /** The keyframe that holds the current progress (the last one past the end). */
    protected Keyframe2<K> getCurrentKeyframe() {
        for (int i = 0; i < keyframes.size(); i++) {
            Keyframe2<K> keyframe = keyframes.get(i);
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        return keyframes.isEmpty() ? null : keyframes.get(keyframes.size() - 1);
    }

    /** The progress within the current keyframe (0..1), eased by its interpolator. */
    protected float getInterpolatedProgress(Keyframe2<K> keyframe) {
        if (keyframe == null || keyframe.hasNoInterpolator()) {
            return 0f;
        }
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        float linear = span <= 0 ? 0f : (progress - keyframe.getStartProgress()) / span;
        linear = Math.max(0f, Math.min(1f, linear));
        return keyframe.interpolator.getInterpolation(linear);
    }

    public A getValue() {
        if (valueCallback != null) {
            return valueCallback.getValue(progress);
        }
        Keyframe2<K> keyframe = getCurrentKeyframe();
        return getValue(keyframe, getInterpolatedProgress(keyframe));
    }

    protected abstract A getValue(Keyframe2<K> keyframe, float keyframeProgress);
}
