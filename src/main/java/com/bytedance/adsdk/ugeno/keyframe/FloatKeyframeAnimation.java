/*
 * Animates a value made of two parts, such as X and Y, by filling two parallel keyframe lists, the
 * inherited firstKeyframes and the local secondKeyframes. parseConfig seeds a fraction-0 keyframe
 * in each list from the widget's current translation or scale. addKeyframe appends one pair per
 * fraction. createHolders then calls the inherited buildKeyframes and turns each list into a
 * PropertyValuesHolder named by the type's prefix plus a suffix.
 */
package com.bytedance.adsdk.ugeno.keyframe;

import android.animation.FloatEvaluator;
import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.animation.AnimationType;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FloatKeyframeAnimation extends KeyframeAnimation {

    /**
     * Holds the second part of each value, kept in step with the inherited firstKeyframes.
     */
    private List<Keyframe> secondKeyframes;

    public FloatKeyframeAnimation(Context context, BaseWidget baseWidget, String propName, Map<Float, String> values) {
        super(context, baseWidget, propName, values);
        this.secondKeyframes = new ArrayList();
    }

    @Override
    public void parseConfig() {
        Keyframe firstStart = null;
        Keyframe secondStart;
        // For types other than TRANSLATE and SCALE, neither list gets a start keyframe.
        switch (this.type) {
            case TRANSLATE:
                firstStart = Keyframe.ofFloat(0.0f, this.widget.getTranslationX());
                secondStart = Keyframe.ofFloat(0.0f, this.widget.getTranslationY());
                break;
            case SCALE:
                firstStart = Keyframe.ofFloat(0.0f, this.widget.getScaleX());
                secondStart = Keyframe.ofFloat(0.0f, this.widget.getScaleY());
                break;
            default:
                secondStart = null;
                break;
        }
        if (firstStart != null) {
            this.firstKeyframes.add(firstStart);
        }
        if (secondStart != null) {
            this.secondKeyframes.add(secondStart);
        }
    }

    // The value is a JSON array holding exactly two numbers, one per keyframe list.
    @Override
    public void addKeyframe(float fraction, String value) {
        // Empty input, arrays whose length is not 2, and JSON that fails to parse are all dropped.
        // Since both adds sit next to each other after every check, the two lists always grow
        // together.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONArray pair = new JSONArray(value);
            if (pair.length() != 2) {
                return;
            }
            // optDouble returns NaN for an entry that is not numeric, and that NaN goes into the
            // keyframe.
            float firstValue = (float) pair.optDouble(0);
            float secondValue = (float) pair.optDouble(1);
            // Translation offsets convert from dp to pixels through DimensionUtils, while scale
            // factors are kept as given.
            if (this.type == AnimationType.TRANSLATE) {
                firstValue = DimensionUtils.dpToPx(this.context, firstValue);
                secondValue = DimensionUtils.dpToPx(this.context, secondValue);
            }
            this.firstKeyframes.add(Keyframe.ofFloat(fraction, firstValue));
            this.secondKeyframes.add(Keyframe.ofFloat(fraction, secondValue));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<PropertyValuesHolder> createHolders() {
        // The property names are the type's prefix plus one of two short suffixes, one holder for
        // each list.
        String prefix = this.type.getPropertyPrefix();
        buildKeyframes();
        PropertyValuesHolder firstHolder = PropertyValuesHolder.ofKeyframe(prefix + decrypt_string.decrypt(new int[]{54148, 220}), this.firstKeyframes.toArray(new Keyframe[0]));
        // The holders list is inherited, so each call appends another pair to the same list.
        this.holders.add(firstHolder);
        PropertyValuesHolder secondHolder = PropertyValuesHolder.ofKeyframe(prefix + decrypt_string.decrypt(new int[]{60850, 235}), this.secondKeyframes.toArray(new Keyframe[0]));
        this.holders.add(secondHolder);
        // createEvaluator here never returns null. The check matters only for an override that
        // does, which leaves the holders' default evaluator.
        TypeEvaluator evaluator = createEvaluator();
        if (evaluator != null) {
            firstHolder.setEvaluator(evaluator);
            secondHolder.setEvaluator(evaluator);
        }
        return this.holders;
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}
