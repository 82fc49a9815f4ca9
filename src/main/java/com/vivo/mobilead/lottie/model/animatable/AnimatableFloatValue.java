package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.vivo.mobilead.lottie.keyframe.Keyframe2;

import java.util.ArrayList;
import java.util.List;

/**
 * A float property of a shape as the animation file gives it: its keyframes.
 */
public class AnimatableFloatValue {
    private final List<Keyframe2<Float>> keyframes;

    public AnimatableFloatValue(List<Keyframe2<Float>> keyframes) {
        this.keyframes = keyframes == null ? new ArrayList<Keyframe2<Float>>() : keyframes;
    }

    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
