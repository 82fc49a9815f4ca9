package com.bytedance.adsdk.ugeno.keyframe;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;

import com.bytedance.adsdk.ugeno.animation.AnimationType;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Common part of the keyframe builders: the start keyframes (parseConfig), then one addKeyframe
 * per map entry in fraction order.
 */
public abstract class KeyframeAnimation implements PropertyBuilder {
    protected Context context;
    protected BaseWidget widget;
    protected String propName;
    protected AnimationType type;
    protected Map<Float, String> values;
    protected List<Keyframe> firstKeyframes = new ArrayList<>();
    protected List<PropertyValuesHolder> holders = new ArrayList<>();

    public KeyframeAnimation(Context context, BaseWidget widget, String propName, Map<Float, String> values) {
        this.context = context;
        this.widget = widget;
        this.propName = propName;
        this.type = AnimationType.fromName(propName);
        this.values = values;
    }

    public abstract void parseConfig();

    public abstract void addKeyframe(float fraction, String value);

    public abstract TypeEvaluator createEvaluator();

    protected void buildKeyframes() {
        parseConfig();
        if (values == null) {
            return;
        }
        for (Map.Entry<Float, String> entry : new TreeMap<>(values).entrySet()) {
            if (entry.getKey() != null) {
                addKeyframe(entry.getKey(), entry.getValue());
            }
        }
    }
}
