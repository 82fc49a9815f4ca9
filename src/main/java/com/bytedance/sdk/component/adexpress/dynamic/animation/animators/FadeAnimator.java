/*
 * Stores the configured tag value on the view under a fixed key, then builds one float animation
 * of a view property from 0 to 1 over the configured duration. The animation passes through
 * configureAnimator and is returned in a one-element list.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;

import java.util.ArrayList;
import java.util.List;

public class FadeAnimator extends BaseAnimator {

    public FadeAnimator(View view, AdSubItem subItem) {
        super(view, subItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        float value;
        // This key differs from DirectionAnimator's, so the two values do not overwrite each
        // other.
        view.setTag(2097610709, config.getTagValue());
        value = 1f;
        // The end value is always 1. A duration of 0.25 seconds becomes 250 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, com.common.decrypt_string.decrypt(new int[]{35992, 245, 249, 234, 233, 237, 253, 253, 206, 249, 244, 237, 253}), 0, value).setDuration((int) (config.getDuration() * 1000.0));
        List<ObjectAnimator> animsList = new ArrayList<>();
        animsList.add(configureAnimator(anim));
        return animsList;
    }
}
