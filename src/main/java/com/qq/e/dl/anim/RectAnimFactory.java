/*
 * Animates four integer slots on a component through Component.setRectValues. A scalar first value
 * drives one int that is copied into all four slots. A first value that is JSON null or an array
 * switches to per-slot mode, where each of up to four entries is its own start-end pair.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.value.ValueConverter;

import org.json.JSONArray;
import org.json.JSONObject;

class RectAnimFactory extends AnimatorWrapper.AnimatorFactory {
    private final Property<Component, Integer> intProperty = new Property<Component, Integer>(Integer.class, decrypt_string.decrypt(new int[]{6784, 243, 225, 237, 229, 194, 239, 242, 228, 229, 242, 210, 225, 228, 233, 245, 243})) {

        public Integer get(Component component) {
            return 0;
        }

        public void set(Component component, Integer num) {
            // One value fills all four slots, so values [0, 16] move every slot from 0 to 16
            // together.
            component.setRectValues(new int[]{num.intValue(), num.intValue(), num.intValue(), num.intValue()});
        }
    };
    private final Property<Component, int[]> arrayProperty = new Property<Component, int[]>(int[].class, decrypt_string.decrypt(new int[]{9477, 97, 108, 99, 99, 71, 106, 119, 97, 96, 119, 87, 100, 97, 108, 112, 118})) {

        public void set(Component component, int[] iArr) {
            component.setRectValues(iArr);
        }

        public int[] get(Component component) {
            return new int[4];
        }
    };

    RectAnimFactory() {
    }

    // Interpolates each non-negative start entry; entries below zero stay untouched.
    private static class IntArrayEvaluator implements TypeEvaluator<int[]> {
        /**
         * The same array is returned on every evaluate call, so setRectValues receives it each
         * frame; a slot with a negative start keeps -1.
         */
        private final int[] cache = {-1, -1, -1, -1};

        IntArrayEvaluator() {
        }

        public int[] evaluate(float fraction, int[] startValue, int[] endValue) {
            int i = 0;
            while (true) {
                int[] iArr3 = this.cache;
                if (i >= iArr3.length) {
                    return iArr3;
                }
                int start = startValue[i];
                // -1 marks a slot with no pair, so a real negative start is treated the same way
                // and left alone.
                if (start >= 0) {
                    iArr3[i] = (int) (((float) start) + (fraction * ((float) (endValue[i] - start))));
                }
                i++;
            }
        }
    }

    private PropertyValuesHolder createIntHolder(Object obj, JSONArray jSONArray) {
        return PropertyValuesHolder.ofInt(this.intProperty, ValueConverter.from(obj).resolve().intValue(), ValueConverter.from(jSONArray.opt(1)).resolve().intValue());
    }

    private PropertyValuesHolder createArrayHolder(JSONArray jSONArray, JSONArray jSONArray2) {
        int[] starts = {-1, -1, -1, -1};
        int[] ends = {-1, -1, -1, -1};
        // Only the first four entries of the section values are read.
        int min = Math.min(jSONArray2.length(), 4);
        int i = 0;
        while (true) {
            // An entry that is not an array of at least two items leaves its slot at -1.
            if (jSONArray != null && jSONArray.length() > 1) {
                starts[i] = ValueConverter.from(jSONArray.opt(0)).resolve().intValue();
                ends[i] = ValueConverter.from(jSONArray.opt(1)).resolve().intValue();
            }
            int nextIndex = i + 1;
            // For values [[0,10], null, [4,8]], min is 3. Slot 0 gets 0 to 10, entry 1 is not an
            // array and is skipped, and slot 2 gets 4 to 8. That gives starts [0,-1,4,-1] and ends
            // [10,-1,8,-1], and fraction 0.5 evaluates to [5,-1,6,-1].
            jSONArray = jSONArray2.optJSONArray(nextIndex);
            if (nextIndex < min) {
                i = nextIndex;
            } else {
                return PropertyValuesHolder.ofObject(this.arrayProperty, new IntArrayEvaluator(), new int[][]{starts, ends});
            }
        }
    }

    @Override
    PropertyValuesHolder[] createHolders(Section section) {
        JSONArray jSONArray = section.values;
        if (jSONArray.length() < 1) {
            return null;
        }
        Object opt = jSONArray.opt(0);
        // A JSON null first entry lets slot 0 stay unanimated while later slots animate.
        if (JSONObject.NULL.equals(opt) || (opt instanceof JSONArray)) {
            JSONArray jSONArray2 = null;
            if (opt instanceof JSONArray) {
                jSONArray2 = (JSONArray) opt;
            }
            return new PropertyValuesHolder[]{createArrayHolder(jSONArray2, jSONArray)};
        } else if (jSONArray.length() < 2) {
            return null;
        } else {
            return new PropertyValuesHolder[]{createIntHolder(opt, jSONArray)};
        }
    }
}
