package com.vivo.mobilead.lottie.animation.keyframe;

import com.vivo.mobilead.lottie.keyframe.Keyframe2;
import com.vivo.mobilead.lottie.value.ValueCallback;

import java.util.Collections;

/**
 * A value given only by its callback (no keyframes).
 */
public class ValueCallbackAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    public ValueCallbackAnimation(ValueCallback<A> callback) {
        super(Collections.<Keyframe2<K>>emptyList());
        this.valueCallback = callback;
    }

    @Override
    protected A getValue(Keyframe2<K> keyframe, float keyframeProgress) {
        return valueCallback == null ? null : valueCallback.getValue(progress);
    }
}
