package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe2;

import java.util.List;

/**
 * An int value moving linearly (rounded) from each keyframe's start to its end value.
 */
public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {
    public IntegerKeyframeAnimation(List<Keyframe2<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    protected Integer getValue(Keyframe2<Integer> keyframe, float keyframeProgress) {
        if (keyframe == null) {
            return 0;
        }
        if (keyframe.endValue == null) {
            return keyframe.getStartValueInt();
        }
        int start = keyframe.getStartValueInt();
        return Math.round(start + keyframeProgress * (keyframe.getEndValueInt() - start));
    }

    public int getIntValue() {
        Integer value = getValue();
        return value == null ? 0 : value;
    }
}
