/*
 * Builds alpha animations for components. The Property reads the view's alpha and writes through
 * Component.setAlpha, and createHolders turns a section's first two values into a start opacity
 * and an end opacity.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.node.Component;

class AlphaAnimFactory extends AnimatorWrapper.AnimatorFactory {
    private final Property<Component, Float> alphaProperty = new Property<Component, Float>(Float.class, decrypt_string.decrypt(new int[]{9268, 85, 88, 68, 92, 85})) {

        public Float get(Component component) {
            View view = component.getView();
            // A component without a view reports fully opaque 1.0.
            return Float.valueOf(view == null ? 1.0f : view.getAlpha());
        }

        public void set(Component component, Float f) {
            component.setAlpha(f.floatValue());
        }
    };

    AlphaAnimFactory() {
    }

    @Override
    PropertyValuesHolder[] createHolders(Section section) {
        if (section.values.length() < 2) {
            return null;
        }
        double d = -1.0d;
        // A missing or non-numeric entry reads as -1 and fails the range check. Values [0, 1] fade
        // in, while [0.5, 1.2] yield null and no animator.
        float optDouble = (float) section.values.optDouble(0, d);
        if (optDouble > 1.0f || optDouble < 0.0f) {
            return null;
        }
        float optDouble2 = (float) section.values.optDouble(1, d);
        if (optDouble2 > 1.0f || optDouble2 < 0.0f) {
            return null;
        }
        return new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(this.alphaProperty, optDouble, optDouble2)};
    }
}
