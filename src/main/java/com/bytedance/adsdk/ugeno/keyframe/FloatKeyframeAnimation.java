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

/**
 * Animates two float properties together from one keyframe map. Each map entry adds a keyframe at
 * the same fraction to both lists, so the two lists always hold the same count.
 */
public class FloatKeyframeAnimation extends KeyframeAnimation {

    private List<Keyframe> secondKeyframes;

    public FloatKeyframeAnimation(Context context, BaseWidget baseWidget, String str, Map<Float, String> map) {
        super(context, baseWidget, str, map);
        this.secondKeyframes = new ArrayList();
    }

    @Override
    public void parseConfig() {
        // For TRANSLATE and SCALE, the fraction-0 keyframes take the widget's current X and Y
        // values, so the animation starts from where the widget is now. Other types add no
        // starting keyframe.
        Keyframe ofFloat = null;
        Keyframe ofFloat2;
        switch (this.type) {
            case TRANSLATE:
                ofFloat = Keyframe.ofFloat(0.0f, this.widget.getTranslationX());
                ofFloat2 = Keyframe.ofFloat(0.0f, this.widget.getTranslationY());
                break;
            case SCALE:
                ofFloat = Keyframe.ofFloat(0.0f, this.widget.getScaleX());
                ofFloat2 = Keyframe.ofFloat(0.0f, this.widget.getScaleY());
                break;
            default:
                ofFloat2 = null;
                break;
        }
        if (ofFloat != null) {
            this.firstKeyframes.add(ofFloat);
        }
        if (ofFloat2 != null) {
            this.secondKeyframes.add(ofFloat2);
        }
    }

    // The value is a JSON array holding exactly two numbers, one per keyframe list.
    @Override
    public void addKeyframe(float f, String str) {
        // An empty value adds nothing. An array that does not have exactly two entries is skipped,
        // and a parse failure is only logged.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONArray jSONArray = new JSONArray(str);
            if (jSONArray.length() != 2) {
                return;
            }
            // optDouble yields NaN for an entry that is not a number, and that NaN becomes the
            // keyframe value.
            float optDouble = (float) jSONArray.optDouble(0);
            float optDouble2 = (float) jSONArray.optDouble(1);
            // Translation values are given in dp and turned into pixels here. Scale values are
            // used as they are.
            if (this.type == AnimationType.TRANSLATE) {
                optDouble = DimensionUtils.dpToPx(this.context, optDouble);
                optDouble2 = DimensionUtils.dpToPx(this.context, optDouble2);
            }
            this.firstKeyframes.add(Keyframe.ofFloat(f, optDouble));
            this.secondKeyframes.add(Keyframe.ofFloat(f, optDouble2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<PropertyValuesHolder> createHolders() {
        String f = this.type.getPropertyPrefix();
        // Runs before the lists are copied into arrays, so anything it changes in them ends up in
        // the holders.
        buildKeyframes();
        PropertyValuesHolder ofKeyframe = PropertyValuesHolder.ofKeyframe(f + decrypt_string.decrypt(new int[]{54148, 220}), this.firstKeyframes.toArray(new Keyframe[0]));
        this.holders.add(ofKeyframe);
        PropertyValuesHolder ofKeyframe2 = PropertyValuesHolder.ofKeyframe(f + decrypt_string.decrypt(new int[]{60850, 235}), this.secondKeyframes.toArray(new Keyframe[0]));
        this.holders.add(ofKeyframe2);
        // Both holders share one evaluator instance. Each call appends two more holders to
        // this.holders.
        TypeEvaluator createEvaluator = createEvaluator();
        if (createEvaluator != null) {
            ofKeyframe.setEvaluator(createEvaluator);
            ofKeyframe2.setEvaluator(createEvaluator);
        }
        return this.holders;
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new FloatEvaluator();
    }
}
