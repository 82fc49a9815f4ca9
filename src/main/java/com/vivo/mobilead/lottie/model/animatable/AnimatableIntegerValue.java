package com.vivo.mobilead.lottie.model.animatable;

import com.vivo.mobilead.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.vivo.mobilead.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.vivo.mobilead.lottie.keyframe.Keyframe2;

import java.util.ArrayList;
import java.util.List;

/**
 * An int property of a shape as the animation file gives it: its keyframes.
 */
public class AnimatableIntegerValue {
    private final List<Keyframe2<Integer>> keyframes;

    public AnimatableIntegerValue(List<Keyframe2<Integer>> keyframes) {
        this.keyframes = keyframes == null ? new ArrayList<Keyframe2<Integer>>() : keyframes;
    }

    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
