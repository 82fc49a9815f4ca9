/*
 * Builds a rotation animation for one of three axes from a section's JSON values. Each static
 * Property reads the current angle from the component's View, using 0 when there is no View, and
 * writes through the component's own setters rather than through the View. An instance is bound to
 * one of these properties at construction. createHolders then turns the first two entries of
 * section.values into a from/to float holder for that property.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.node.Component;

class RotationValues extends AnimatorWrapper.AnimatorFactory {

    static final Property<Component, Float> ROTATION = new Property<Component, Float>(Float.class, decrypt_string.decrypt(new int[]{48024, 234, 247, 236, 249, 236, 241, 247, 246})) {
        @Override
        public Float get(Component component) {
            View v = component.getView();
            return v == null ? 0.0f : v.getRotation();
        }

        @Override
        public void set(Component component, Float value) {
            component.setRotation(value);
        }
    };
    static final Property<Component, Float> ROTATION_X = new Property<Component, Float>(Float.class, decrypt_string.decrypt(new int[]{6952, 90, 71, 92, 73, 92, 65, 71, 70, 112})) {
        @Override
        public Float get(Component component) {
            View v = component.getView();
            return v == null ? 0.0f : v.getRotationX();
        }

        @Override
        public void set(Component component, Float value) {
            component.setRotationX(value);
        }
    };
    static final Property<Component, Float> ROTATION_Y = new Property<Component, Float>(Float.class, decrypt_string.decrypt(new int[]{53042, 64, 93, 70, 83, 70, 91, 93, 92, 107})) {
        @Override
        public Float get(Component component) {
            View v = component.getView();
            return v == null ? 0.0f : v.getRotationY();
        }

        @Override
        public void set(Component component, Float value) {
            component.setRotationY(value);
        }
    };
    private final Property<Component, Float> property;

    RotationValues(Property<Component, Float> property) {
        this.property = property;
    }

    @Override
    PropertyValuesHolder[] createHolders(Section section) {
        // With fewer than two entries there is no complete from/to pair, so null is returned and
        // no holder is made.
        if (section.values.length() < 2) {
            return null;
        }
        // optInt truncates fractional angles, so 45.7 becomes 45, and entries that cannot be read
        // as numbers give 0.
        int rotationFrom = section.values.optInt(0);
        int rotationTo = section.values.optInt(1);
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(property, rotationFrom, rotationTo);
        return new PropertyValuesHolder[]{holder};
    }
}
