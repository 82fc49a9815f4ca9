/*
 * Builds translation animations for X and Y from a section's JSON values, with X's from/to pair at
 * indices 0–1 and Y's at 2–3. ValueConverter parses each entry into a PropertyValue that is either
 * a pixel amount or a percentage of width or height. Pixel pairs animate the fixed TRANSLATION_X
 * or TRANSLATION_Y property. Percent pairs animate a new PercentProperty, which scales a fraction
 * by the parent View's size each time it is set.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.value.PropertyValue;
import com.qq.e.dl.value.ValueConverter;

import org.json.JSONArray;

class TranslationValues extends AnimatorWrapper.AnimatorFactory {

    private final Property<Component, Float> TRANSLATION_X = new Property<Component, Float>(Float.class, decrypt_string.decrypt(new int[]{37174, 66, 68, 87, 88, 69, 90, 87, 66, 95, 89, 88, 110})) {
        @Override
        public Float get(Component component) {
            View v = component.getView();
            return v == null ? 0.0f : v.getTranslationX();
        }

        @Override
        public void set(Component component, Float value) {
            component.setTranslation(value, null);
        }
    };
    private final Property<Component, Float> TRANSLATION_Y = new Property<Component, Float>(Float.class, decrypt_string.decrypt(new int[]{12243, 167, 161, 178, 189, 160, 191, 178, 167, 186, 188, 189, 138})) {
        @Override
        public Float get(Component component) {
            View v = component.getView();
            return v == null ? 0.0f : v.getTranslationY();
        }

        @Override
        public void set(Component component, Float value) {
            component.setTranslation(null, value);
        }
    };

    // Translates by a fraction of the parent's width or height, measured once it is laid out.
    private static final class PercentProperty extends Property<Component, Float> {
        private final boolean translateX;
        private final boolean useWidth;
        /**
         * This holds the parent's size in pixels. It is read on the first set that finds a
         * laid-out parent and is then reused for every later frame, so later parent resizes are
         * not picked up.
         */
        private int cachedSize;

        PercentProperty(boolean translateX, boolean useWidth) {
            super(Float.class, decrypt_string.decrypt(new int[]{26911, 107, 109, 126, 113, 108, 115, 126, 107, 118, 112, 113}));
            this.translateX = translateX;
            this.useWidth = useWidth;
        }

        @Override
        public Float get(Component component) {
            // get returns null, so this property relies on holders being given explicit from/to
            // values, which createTranslationHolder always supplies.
            return null;
        }

        @Override
        public void set(Component component, Float value) {
            View view;
            // Until a positive size is cached, each call retries the lookup and skips the frame if
            // the View, its parent or the parent's size is missing.
            if (this.cachedSize <= 0) {
                view = component.getView();
                if (view == null) {
                    return;
                }
                view = (View) view.getParent();
                if (view == null) {
                    return;
                }
                this.cachedSize = this.useWidth ? view.getWidth() : view.getHeight();
                if (this.cachedSize <= 0) {
                    return;
                }
            }
            // For example, a value of 0.5 with a parent 400 px wide gives a 200 px translation.
            Float destValue = value * this.cachedSize;
            if (this.translateX) {
                component.setTranslation(destValue, null);
            } else {
                component.setTranslation(null, destValue);
            }
        }
    }

    TranslationValues() {
    }

    private PropertyValuesHolder createTranslationHolder(boolean horizontal, JSONArray ja) {
        int fromIndex = horizontal ? 0 : 2;
        if (ja.length() <= fromIndex) {
            return null;
        }
        PropertyValue from = ValueConverter.parse(ja.opt(fromIndex)).toPropertyValue();
        PropertyValue to = ValueConverter.parse(ja.opt(fromIndex + 1)).toPropertyValue();
        // Each Boolean is null for a pixel value; for a percent it is true when the percent uses
        // width, which PercentProperty then reads.
        Boolean fromPercent = null;
        if (from.isPercent()) {
            fromPercent = from.isRelativeToWidth();
        }
        Boolean toPercent = null;
        if (to.isPercent()) {
            toPercent = to.isRelativeToWidth();
        }
        if (fromPercent == null && toPercent == null) {
            Property<Component, Float> property;
            if (horizontal) {
                property = TRANSLATION_X;
            } else {
                property = TRANSLATION_Y;
            }
            return PropertyValuesHolder.ofFloat(property, from.getPixelValue(), to.getPixelValue());
        } else if (fromPercent == null) {
            if (from.getRawValue() != 0.0f) {
                return null;
            }
            // fromPercent is what PercentProperty receives, so a zero pixel start borrows the
            // dimension of the percent end.
            fromPercent = toPercent;
        } else if (toPercent == null) {
            if (to.getRawValue() != 0.0f) {
                return null;
            }
        } else if (fromPercent != toPercent) {
            return null;
        }
        // Each holder gets its own PercentProperty, so each one caches its parent size
        // independently.
        return PropertyValuesHolder.ofFloat(new PercentProperty(horizontal, fromPercent.booleanValue()), from.getRawValue() / 100.0f, to.getRawValue() / 100.0f);
    }

    @Override
    PropertyValuesHolder[] createHolders(Section section) {
        PropertyValuesHolder[] propertyValuesHolderArr;
        JSONArray ja = section.values;
        if (ja.length() < 2) {
            return null;
        }
        // Y is read only when at least three entries exist, so a two-entry array animates X alone.
        PropertyValuesHolder translationXHolder = createTranslationHolder(true, ja);
        PropertyValuesHolder translationYHolder = createTranslationHolder(false, ja);
        if (translationXHolder == null && translationYHolder == null) {
            propertyValuesHolderArr = null;
        } else if (translationXHolder == null || translationYHolder == null) {
            propertyValuesHolderArr = new PropertyValuesHolder[1];
            if (translationXHolder != null) {
                propertyValuesHolderArr[0] = translationXHolder;
            } else {
                propertyValuesHolderArr[0] = translationYHolder;
            }
        } else {
            propertyValuesHolderArr = new PropertyValuesHolder[]{translationXHolder, translationYHolder};
        }
        return propertyValuesHolderArr;
    }
}
