/*
 * Builds one animator that drives a view property from 0 to 360 over the configured duration,
 * leaving repeats and delays to configureAnimator.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.common.decrypt_string;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 360°旋转
 */
public class Rotate extends BaseAnimator {

    public Rotate(View view, AdSubItem adSubItem) {
        super(view, adSubItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // The duration is given in seconds: 1.5 gives one 1500 ms pass from 0 to 360.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{39226, 72, 85, 78, 91, 78, 83, 85, 84}), 0, 360)
                .setDuration((int) (config.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(animator));
        return animators;
    }
}
