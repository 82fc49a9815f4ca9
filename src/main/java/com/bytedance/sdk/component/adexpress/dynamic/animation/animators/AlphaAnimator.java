/*
 * Sets the view's alpha to the start value and builds one float animation of a view property from
 * start to end, where both ends come from the config as percentages divided by 100. The animation
 * goes through the shared configureAnimator step and is returned as a one-element list.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;

import java.util.ArrayList;
import java.util.List;

public class AlphaAnimator extends BaseAnimator {

    public AlphaAnimator(View view, AdSubItem subItem) {
        super(view, subItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Config values are percentages: 100 becomes 1.0 and 50 becomes 0.5.
        float start = config.getStartValue() / 100f;
        float end = config.getEndValue() / 100f;
        String mode = config.getMode();
        // When the mode matches this constant and the repeat count is zero or less, start and end
        // swap, so a 0→100 config plays from 1.0 down to 0.0; with a positive repeat count the
        // order is kept.
        if (com.common.decrypt_string.decrypt(new int[]{52781, 95, 72, 91, 72, 95, 94, 72}).equals(mode)) {
            if (config.getRepeatCount() <= 0) {
                float temp = start;
                start = end;
                end = temp;
            }
        }
        // Applying the start value first keeps the view from showing its old opacity before the
        // first frame.
        view.setAlpha(start);
        // The duration is in seconds and converted to milliseconds, so 0.5 becomes 500 ms; the int
        // cast drops fractions of a millisecond.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, com.common.decrypt_string.decrypt(new int[]{63089, 16, 29, 1, 25, 16}), new float[]{start, end}).setDuration((int) (config.getDuration() * 1000.0));
        List<ObjectAnimator> animsList = new ArrayList<>();
        animsList.add(configureAnimator(anim));
        return animsList;
    }
}
