package com.bytedance.adsdk.ugeno.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.animation.AnimationType;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;

import java.util.List;
import java.util.Map;

/**
 * A single float property (alpha, rotation) starting from the view's current value.
 */
public class FloatPropertyBuilder extends KeyframeAnimation {

    public FloatPropertyBuilder(Context context, BaseWidget widget, String propName, Map<Float, String> values) {
        super(context, widget, propName, values);
    }

    @Override
    public void parseConfig() {
        if (widget.getView() == null) {
            return;
        }
        if (type == AnimationType.ALPHA) {
            firstKeyframes.add(Keyframe.ofFloat(0f, widget.getView().getAlpha()));
        } else if (type == AnimationType.ROTATION) {
            firstKeyframes.add(Keyframe.ofFloat(0f, widget.getView().getRotation()));
        }
    }

    @Override
    public void addKeyframe(float fraction, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            firstKeyframes.add(Keyframe.ofFloat(fraction, Float.parseFloat(value.trim())));
        } catch (NumberFormatException ignore) {
        }
    }

    @Override
    public List<PropertyValuesHolder> createHolders() {
        buildKeyframes();
        if (firstKeyframes.isEmpty()) {
            return holders;
        }
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(type.getPropertyPrefix(),
                firstKeyframes.toArray(new Keyframe[0]));
        holder.setEvaluator(createEvaluator());
        holders.add(holder);
        return holders;
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}
