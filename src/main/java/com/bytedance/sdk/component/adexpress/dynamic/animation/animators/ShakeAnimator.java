/*
 * Builds one animator that swings a view property through five evenly spaced values: 0, +20 dp, 0,
 * -20 dp, 0, with each offset passed through DisplayUtils.dpToPx.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 抖动
 */
public class ShakeAnimator extends BaseAnimator {
    public ShakeAnimator(View view, AdSubItem adSubItem) {
        super(view, adSubItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Five values split the duration into four equal steps, so 1 second gives 250 ms each.
        // Because the sequence starts and ends at 0, each repeat begins where the last one
        // stopped.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{10426, 206, 200, 219, 212, 201, 214, 219, 206, 211, 213, 212, 226}),
                        0,
                        DisplayUtils.dpToPx(AdContextHolder.getContext(),20),
                        0,
                        -DisplayUtils.dpToPx(AdContextHolder.getContext(),20),
                        0)
                .setDuration((int) (config.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(animator));
        return animators;
    }
}
