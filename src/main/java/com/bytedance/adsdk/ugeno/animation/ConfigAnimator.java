/*
 * Drives a widget's view from an AnimationConfig. createAnimator gathers PropertyValuesHolders
 * from each keyframe property and from an optional Shape, then applies duration, repeat, delay,
 * mode and interpolator to one ObjectAnimator. It stores that animator and the shape in fields.
 * start and cancel do nothing until createAnimator has run. draw and setSize forward to the shape
 * only when the config's options produced one.
 */
package com.bytedance.adsdk.ugeno.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.keyframe.FloatKeyframeAnimation;
import com.bytedance.adsdk.ugeno.keyframe.FloatPropertyBuilder;
import com.bytedance.adsdk.ugeno.keyframe.PathPropertyBuilder;
import com.bytedance.adsdk.ugeno.keyframe.PropertyBuilder;
import com.bytedance.adsdk.ugeno.shape.Shape;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ConfigAnimator {

    private AnimationConfig config;

    private BaseWidget target;

    /**
     * Set only by createAnimator, and replaced if it is called again.
     */
    private ValueAnimator animator;

    private Context context;

    /**
     * Converted count from parseRepeatCount. start checks it before running.
     */
    private int repeatCount;

    /**
     * Shape built from the config options. It contributes holders and is drawn and resized through
     * this class.
     */
    private Shape drawable;

    public ConfigAnimator(Context context, BaseWidget target, AnimationConfig config) {
        this.target = target;
        this.config = config;
        this.context = context;
    }

    /**
     * Does nothing before createAnimator has stored an animator.
     */
    public void start() {
        if (animator != null) {
            if (repeatCount == -2) {
                return;
            }
            animator.start();
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * 创建动画
     */
    public ValueAnimator createAnimator() {
        // Without a config or target there is nothing to animate, so no animator is built.
        if (config == null || target == null) return null;
        Map<String, TreeMap<Float, String>> keyframeValues = config.getKeyframeValues();
        List<PropertyValuesHolder> valuesHolderList = new ArrayList<>();
        if (keyframeValues != null && !keyframeValues.isEmpty()) {
            Iterator<Map.Entry<String, TreeMap<Float, String>>> iterator = keyframeValues.entrySet().iterator();

            // all keyframes
            while (iterator.hasNext()) {
                Map.Entry<String, TreeMap<Float, String>> next = iterator.next();
                if (next == null) continue;

                PropertyBuilder propertyBuilder = null;

                String propName = next.getKey();

                // The property's type string chooses one of three builders. Properties of any
                // other type contribute no holders.
                String propType = BasePropName.parse(propName).getType();
                if (propType.equals(decrypt_string.decrypt(new int[]{27628, 133, 130, 152}))) {
                    propertyBuilder = new PathPropertyBuilder(context, target, propName, next.getValue());
                } else if (propType.equals(decrypt_string.decrypt(new int[]{31177, 175, 165, 166, 168, 189}))) {
                    propertyBuilder = new FloatPropertyBuilder(context, target, propName, next.getValue());
                } else if (propType.equals(decrypt_string.decrypt(new int[]{62723, 115, 108, 106, 109, 119}))) {
                    propertyBuilder = new FloatKeyframeAnimation(context, target, propName, next.getValue());
                }
                if (propertyBuilder != null) {
                    valuesHolderList.addAll(propertyBuilder.createHolders());
                }
            }
        }

        // The shape's holders are appended after all keyframe holders in the same array.
        JSONObject options = config.getOptions();
        if (options != null) {
            drawable = Shape.ShapeFactory.create(target, options);
            if (drawable != null) {
                valuesHolderList.addAll(drawable.createHolders());
            }
        }

        // all animators
        ValueAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target.getView(),
                valuesHolderList.toArray(new PropertyValuesHolder[0]));

        // adapt duration
        objectAnimator.setDuration(config.getDuration());

        // Kept in the field so that start can consult the converted value.
        repeatCount = AnimationConfigParser.parseRepeatCount(config.getRepeatCount());

        // adapt repeatCount
        if (repeatCount != -2) {
            objectAnimator.setRepeatCount(repeatCount);
        }

        // adapt startDelay
        objectAnimator.setStartDelay(config.getStartDelay());

        // adapt repeatMode
        objectAnimator.setRepeatMode(AnimationConfigParser.parseRepeatMode(config.getRepeatMode()));

        // parseRepeatMode and parseInterpolator need non-null strings, which parseConfig's
        // optString lookups provide.
        objectAnimator.setInterpolator(AnimationConfigParser.parseInterpolator(config.getInterpolator()));

        this.animator = objectAnimator;

        return objectAnimator;
    }

    /**
     * Draws nothing unless the options produced a shape.
     */
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    /**
     * Resizing only affects the shape built from options.
     */
    public void setSize(int width, int height) {
        if (drawable != null) {
            drawable.onSizeChanged(width, height);
        }
    }
}
