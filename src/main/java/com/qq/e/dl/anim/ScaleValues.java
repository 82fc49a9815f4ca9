/*
 * Builds scale animations for X and Y from a section's JSON values, where indices 0–1 hold the X
 * from/to pair and 2–3 hold the Y pair. Each Property reads scale from the component's View, using
 * 1 when there is no View, and writes one axis through setScale with null for the other.
 * createScaleHolder picks the index pair by identity, and createHolders packs whichever holders
 * exist into an array, X first.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.node.Component;

import org.json.JSONArray;

class ScaleValues extends AnimatorWrapper.AnimatorFactory {

    private final Property<Component, Float> SCALE_X = new Property<Component, Float>(Float.class, decrypt_string.decrypt(new int[]{61667, 144, 128, 130, 143, 134, 187})) {
        @Override
        public Float get(Component component) {
            View v = component.getView();
            return v == null ? 1.0f : v.getScaleX();
        }

        @Override
        public void set(Component component, Float value) {
            component.setScale(value, null);
        }
    };
    private final Property<Component, Float> SCALE_Y = new Property<Component, Float>(Float.class, decrypt_string.decrypt(new int[]{13509, 182, 166, 164, 169, 160, 156})) {
        @Override
        public Float get(Component component) {
            View v = component.getView();
            return v == null ? 1.0f : v.getScaleY();
        }

        @Override
        public void set(Component component, Float value) {
            component.setScale(null, value);
        }
    };

    ScaleValues() {
    }

    // X takes its from/to values at indices 0 and 1, Y at indices 2 and 3.
    private PropertyValuesHolder createScaleHolder(Property<?, Float> property, JSONArray ja) {
        int fromIndex;
        // This is an identity comparison, so only these two instance fields are accepted and any
        // other Property gets null.
        if (SCALE_X == property) {
            fromIndex = 0;
        } else if (SCALE_Y != property) {
            return null;
        } else {
            fromIndex = 2;
        }
        // A two-entry array yields an X holder and no Y holder. A three-entry array gives Y its
        // from value at index 2, with its to value defaulting.
        if (ja.length() <= fromIndex) {
            return null;
        }
        // Missing or non-numeric entries default to 1, the unscaled size.
        return PropertyValuesHolder.ofFloat(property, (float) ja.optDouble(fromIndex, 1), (float) ja.optDouble(fromIndex + 1, 1));
    }

    @Override
    PropertyValuesHolder[] createHolders(Section section) {
        PropertyValuesHolder[] propertyValuesHolderArr;
        JSONArray ja = section.values;
        if (ja.length() < 2) {
            return null;
        }
        PropertyValuesHolder scaleXHolder = createScaleHolder(SCALE_X, ja);
        PropertyValuesHolder scaleYHolder = createScaleHolder(SCALE_Y, ja);
        // The absent axis is dropped so the array holds only real holders, and X comes before Y
        // when both exist.
        if (scaleXHolder == null && scaleYHolder == null) {
            propertyValuesHolderArr = null;
        } else if (scaleXHolder == null || scaleYHolder == null) {
            propertyValuesHolderArr = new PropertyValuesHolder[1];
            if (scaleXHolder != null) {
                propertyValuesHolderArr[0] = scaleXHolder;
            } else {
                propertyValuesHolderArr[0] = scaleYHolder;
            }
        } else {
            propertyValuesHolderArr = new PropertyValuesHolder[]{scaleXHolder, scaleYHolder};
        }
        return propertyValuesHolderArr;
    }
}
