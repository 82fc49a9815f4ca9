/*
 * Animates an integer on a component from the section's first value to its second, writing each
 * step through Component.setIntValue.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.value.ValueConverter;

import org.json.JSONArray;
import org.json.JSONObject;

class IntAnimFactory extends AnimatorWrapper.AnimatorFactory {
    private final Property<Component, Integer> intProperty = new Property<Component, Integer>(Integer.class, decrypt_string.decrypt(new int[]{21514, 104, 101, 120, 110, 111, 120, 93, 99, 110, 126, 98})) {

        public Integer get(Component component) {
            return 0;
        }

        public void set(Component component, Integer num) {
            component.setIntValue(num);
        }
    };

    IntAnimFactory() {
    }

    @Override
    PropertyValuesHolder[] createHolders(Section section) {
        JSONArray jSONArray = section.values;
        // Fewer than two values yield null and no animator.
        if (jSONArray.length() < 2) {
            return null;
        }
        // Both ends are resolved once here, with no data objects passed; values [0, 100] make
        // setIntValue see 0 rising to 100.
        int start = ValueConverter.from(jSONArray.opt(0)).getInt(new JSONObject[0]);
        return new PropertyValuesHolder[]{PropertyValuesHolder.ofInt(this.intProperty, start, ValueConverter.from(jSONArray.opt(1)).getInt(new JSONObject[0]))};
    }
}
