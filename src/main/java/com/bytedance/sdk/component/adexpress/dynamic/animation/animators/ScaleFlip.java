/*
 * Scales a view along both axes with two animators built from the same config, so they share
 * duration, delay and repeat settings and start together. The constructor then lifts clipping on
 * the parent and, for each level that is a DynamicBaseWidget, on up to two further ancestors, so
 * the scaled view may draw past their bounds.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ScaleFlip extends BaseAnimator {

    public ScaleFlip(View view, AdSubItem adSubItem) {
        super(view, adSubItem);
        // This runs after the base constructor has already built the animators; a view without a
        // parent leaves all clipping unchanged.
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent!= null) {
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
            parent = (ViewGroup)parent.getParent();
            if(parent != null && parent instanceof DynamicBaseWidget ) {
                parent.setClipChildren(false);
                parent.setClipToPadding(false);

                parent = (ViewGroup)parent.getParent();
                if(parent != null && parent instanceof DynamicBaseWidget ) {
                    parent.setClipChildren(false);
                    parent.setClipToPadding(false);
                }
            }

        }
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        ObjectAnimator animatorX;
        ObjectAnimator animatorY;
        float fX = (float) config.getScaleFrom();
        float fY = (float) config.getScaleTo();
        float tX = 1;
        float tY;
        String direction = config.getDirection();
        // The direction decides which end sits at 1. With scaleFrom 0.5 and scaleTo 0.8, a
        // matching direction scales X from 0.5 to 1 and Y from 0.8 to 1. Any other direction, null
        // included, scales X from 1 to 0.5 and Y from 1 to 0.8.
        if(!decrypt_string.decrypt(new int[]{52729, 139, 156, 143, 156, 139, 138, 156}).equals(direction) && !decrypt_string.decrypt(new int[]{21252, 101, 104, 112, 97, 118, 106, 101, 112, 97, 41, 118, 97,
                114, 97, 118, 119, 97}).equals(direction)){
            tY = fY;
            fY = 1;
            tX = fX;
            fX = 1;
        } else {
            tY = 1;
        }

        // Puts config's tag on the view under a fixed numeric key.
        view.setTag(2097610710, config.getTag());

        animatorX = ObjectAnimator.ofFloat(view,decrypt_string.decrypt(new int[]{64999, 148, 132, 134, 139, 130, 191}),fX,tX)
                .setDuration((int) (config.getDuration() * 1000));

        animatorY = ObjectAnimator
                .ofFloat(view,decrypt_string.decrypt(new int[]{21318, 53, 37, 39, 42, 35, 31}),fY,tY)
                .setDuration((int) (config.getDuration() * 1000));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(animatorX));
        animators.add(configureAnimator(animatorY));
        return animators;
    }

}
