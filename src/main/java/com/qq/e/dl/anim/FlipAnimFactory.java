/*
 * Animates a two-color gradient sweep on a component. createHolders drives a FlipProperty from 0
 * to 1. Each set call re-reads the component's values for the section, parses them against the
 * owner's data and passes a rebuilt four-stop gradient to Component.setGradient. The second
 * section value picks the direction of the sweep.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.value.PropertyParser;
import com.qq.e.dl.value.ValueConverter;

import org.json.JSONArray;

class FlipAnimFactory extends AnimatorWrapper.AnimatorFactory {

    static class FlipProperty extends Property<Component, Float> {
        /**
         * Set by createHolders before the holder is made; set does nothing while it is null.
         */
        private Section animationData;
        private boolean reversed;

        public FlipProperty(Class<Float> type, String name) {
            super(type, name);
        }

        public Float get(Component component) {
            return Float.valueOf(0.0f);
        }

        public void set(Component component, Float value) {
            Section section = this.animationData;
            if (section != null && component != null) {
                final JSONArray b = component.getAnimationValues(section);
                if (b != null && b.length() > 0) {
                    PropertyParser.parse(ValueConverter.from(b.opt(0)), component.getOwner().getData(), new PropertyParser.ValuesCallback() {

                        @Override
                        public void onValues(Object[] objArr) {
                            float[] fArr;
                            // The parsed array must hold at least two colors at index 0 and
                            // positions or null at index 2; index 1 passes through untouched.
                            int[] iArr = (int[]) objArr[0];
                            float[] fArr2 = (float[]) objArr[2];
                            if (fArr2 == null) {
                                // Without positions the gradient spans 0 to 1.
                                fArr = new float[]{0.0f, 1.0f};
                            } else {
                                fArr = fArr2;
                            }
                            // Each color fills two stops (c0, c0, c1, c1), so only the band
                            // between stops 1 and 2 blends, and moving those two stops slides the
                            // blend.
                            int[] iArr2 = new int[4];
                            float[] fArr3 = new float[4];
                            float startPos = fArr[0];
                            float endPos = fArr[1];
                            float span = endPos - startPos;
                            // With positions 0 and 1, the reversed sweep gives [0,0,0,1] (all c1)
                            // at 0, [0,0,0.5,1] at 0.25, [0,0.5,1,1] at 0.75 and [0,1,1,1] (all
                            // c0) at 1.
                            if (FlipProperty.this.reversed) {
                                iArr2[0] = iArr[0];
                                iArr2[1] = iArr[0];
                                iArr2[2] = iArr[1];
                                iArr2[3] = iArr[1];
                                fArr3[0] = startPos;
                                if (value.floatValue() <= 0.5f) {
                                    fArr3[1] = startPos;
                                    fArr3[2] = startPos + (value.floatValue() * 2.0f * span);
                                } else {
                                    fArr3[1] = ((value.floatValue() - 0.5f) * 2.0f * span) + startPos;
                                    fArr3[2] = endPos;
                                }
                                fArr3[3] = endPos;
                            } else {
                                // The forward sweep mirrors it: [0,1,1,1] (all c0) at 0,
                                // [0,0.5,1,1] at 0.25, [0,0,1,1] at 0.5 and [0,0,0,1] (all c1) at
                                // 1.
                                iArr2[0] = iArr[0];
                                iArr2[1] = iArr[0];
                                iArr2[2] = iArr[1];
                                iArr2[3] = iArr[1];
                                fArr3[0] = startPos;
                                if (value.floatValue() <= 0.5f) {
                                    fArr3[1] = endPos - (value.floatValue() * 2.0f * span);
                                    fArr3[2] = endPos;
                                } else {
                                    fArr3[1] = startPos;
                                    fArr3[2] = endPos - ((value.floatValue() - 0.5f) * 2.0f * span);
                                }
                                fArr3[3] = endPos;
                            }
                            // The caller's array is rewritten in place before it is passed on.
                            objArr[0] = iArr2;
                            objArr[2] = fArr3;
                            component.setGradient(objArr);
                        }
                    });
                }
            }
        }
    }

    FlipAnimFactory() {
    }

    @Override
    PropertyValuesHolder[] createHolders(Section section) {
        if (section == null) {
            return null;
        }
        FlipProperty flipProperty = new FlipProperty(Float.class, decrypt_string.decrypt(new int[]{26239, 29, 30, 28, 20, 24, 13, 16, 10, 17, 27, 56, 13, 30, 27, 22, 26, 17, 11}));
        flipProperty.animationData = section;
        JSONArray jSONArray = section.values;
        // Exactly two values are required. The second must parse as an integer: 0 selects the
        // reversed sweep and any other integer the forward one.
        if (jSONArray == null || jSONArray.length() != 2) {
            return null;
        }
        Object opt = jSONArray.opt(1);
        if (opt == null) {
            return null;
        }
        flipProperty.reversed = Integer.parseInt(opt.toString()) == 0;
        return new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(flipProperty, 0.0f, 1.0f)};
    }
}
