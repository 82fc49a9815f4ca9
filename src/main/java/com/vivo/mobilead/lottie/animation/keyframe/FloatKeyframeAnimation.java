package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe2;

import java.util.List;

/**
 * A float value moving linearly from each keyframe's start to its end value.
 */
public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {
    public FloatKeyframeAnimation(List<Keyframe2<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    protected Float getValue(Keyframe2<Float> keyframe, float keyframeProgress) {
        if (keyframe == null) {
            return 0f;
        }
        if (keyframe.endValue == null) {
            return keyframe.getStartValueFloat();
        }
        float start = keyframe.getStartValueFloat();
        return start + keyframeProgress * (keyframe.getEndValueFloat() - start);
    }

    public float getFloatValue() {
        Float value = getValue();
        return value == null ? 0f : value;
    }
}
