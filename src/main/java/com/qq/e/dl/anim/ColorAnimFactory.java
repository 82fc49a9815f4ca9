/*
 * Animates a component color between two parsed color strings. The base class builds an int
 * PropertyValuesHolder with an ArgbEvaluator, and the two nested subclasses only choose the
 * Property: one writes the background color, the other the text color. Because the constructor is
 * private, only these nested subclasses can extend it.
 */
package com.qq.e.dl.anim;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.util.Logger;

class ColorAnimFactory extends AnimatorWrapper.AnimatorFactory {
    private final Property<Component, Integer> colorProperty;

    public static class BackgroundColorFactory extends ColorAnimFactory {
        BackgroundColorFactory() {
            super(new Property<Component, Integer>(Integer.class, decrypt_string.decrypt(new int[]{51932, 190, 189, 191, 183, 187, 174, 179, 169, 178, 184, 159, 179, 176, 179, 174})) {

                public Integer get(Component component) {
                    // The start value read back is the view's ColorDrawable color, or 0 when there
                    // is no view or the background is another kind of drawable.
                    View view = component.getView();
                    if (view == null) {
                        return 0;
                    }
                    Drawable background = view.getBackground();
                    if (background instanceof ColorDrawable) {
                        return Integer.valueOf(((ColorDrawable) background).getColor());
                    }
                    return 0;
                }

                public void set(Component component, Integer num) {
                    component.setBackgroundColor(num);
                }
            });
        }
    }

    public static class TextColorFactory extends ColorAnimFactory {
        TextColorFactory() {
            super(new Property<Component, Integer>(Integer.class, decrypt_string.decrypt(new int[]{8584, 234, 231, 250, 236, 237, 250, 203, 231, 228, 231, 250})) {

                public Integer get(Component component) {
                    // Text color has no read-back and always reports 0.
                    return 0;
                }

                public void set(Component component, Integer num) {
                    component.setTextColor(num);
                }
            });
        }
    }

    private ColorAnimFactory(Property<Component, Integer> property) {
        this.colorProperty = property;
    }

    @Override
    PropertyValuesHolder[] createHolders(Section section) {
        int startColor;
        int endColor;
        // Both values must be non-empty strings that Color.parseColor accepts, such as #FF0000;
        // anything else yields null and no animator.
        if (section.values.length() < 2) {
            return null;
        }
        try {
            String startColorText = section.values.optString(0);
            if (TextUtils.isEmpty(startColorText)) {
                return null;
            }
            startColor = Color.parseColor(startColorText);
            String endColorText = section.values.optString(1);
            if (TextUtils.isEmpty(endColorText)) {
                return null;
            }
            endColor = Color.parseColor(endColorText);
        } catch (IllegalArgumentException e) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
            // error is logged under the factory's label and this section is dropped.
            Logger.log(this.label, e.toString());
            return null;
        }
        PropertyValuesHolder ofInt = PropertyValuesHolder.ofInt(this.colorProperty, startColor, endColor);
        // ArgbEvaluator blends alpha, red, green and blue separately. Plain int interpolation
        // would carry bits across channels and pass through unrelated colors.
        ofInt.setEvaluator(new ArgbEvaluator());
        return new PropertyValuesHolder[]{ofInt};
    }
}
