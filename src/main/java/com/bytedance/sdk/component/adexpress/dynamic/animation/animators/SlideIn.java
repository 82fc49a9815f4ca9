/*
 * Builds two animators over the same duration: one takes a property from the view's layout width
 * down to 0, and the other takes a second property from 0 to 1.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.common.decrypt_string;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 向左滑入
 */
public class SlideIn extends BaseAnimator {

    public SlideIn (View view, AdSubItem adSubItem) {
        super(view, adSubItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Uses the layout-parameter width, so the view needs an explicit pixel width. The view is
        // moved to that X offset at once, so it starts there even during a start delay.
        int width = view.getLayoutParams().width;
        view.setTranslationX(width);
        ObjectAnimator widthAnimation = ObjectAnimator
                .ofFloat(view, decrypt_string.decrypt(new int[]{65272, 140, 138, 153, 150, 139, 148, 153, 140, 145, 151, 150, 160}), width, 0)
                .setDuration((int) (config.getDuration() * 1000));

        ObjectAnimator heightAnimation = ObjectAnimator
                .ofFloat(view, decrypt_string.decrypt(new int[]{59464, 41, 36, 56, 32, 41}), 0, 1)
                .setDuration((int) (config.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(widthAnimation));
        animators.add(configureAnimator(heightAnimation));
        return animators;
    }
}
