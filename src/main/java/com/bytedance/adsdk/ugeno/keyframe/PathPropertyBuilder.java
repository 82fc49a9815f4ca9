package com.bytedance.adsdk.ugeno.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;

import java.util.List;
import java.util.Map;

/**
 * A property animated along the values given at each keyframe, by the property's own name.
 */
public class PathPropertyBuilder extends KeyframeAnimation {

    public PathPropertyBuilder(Context context, BaseWidget widget, String propName, Map<Float, String> values) {
        super(context, widget, propName, values);
    }

    @Override
    public void parseConfig() {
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
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(propName, firstKeyframes.toArray(new Keyframe[0]));
        holder.setEvaluator(createEvaluator());
        holders.add(holder);
        return holders;
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}
