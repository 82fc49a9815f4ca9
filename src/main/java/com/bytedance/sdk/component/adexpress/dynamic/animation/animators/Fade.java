/*
 * Builds one animator that takes a view property from 0 to 1 over the configured duration. It
 * turns off child clipping on three ancestor levels so the animated view may draw outside them.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class Fade extends BaseAnimator {

    public Fade(View view, AdSubItem adSubItem) {
        super(view, adSubItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // The view needs three ViewGroup ancestors, because the unchecked casts that follow throw
        // otherwise.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{37585, 163, 184, 161, 161, 189, 180, 135, 176, 189, 164, 180}), 0, 1)
                .setDuration((int) (config.getDuration() * 1000));
        //获取父View，解决动画超出的问题
        ((ViewGroup) view.getParent()).setClipChildren(false);
        ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        ((ViewGroup) view.getParent().getParent().getParent()).setClipChildren(false);
        // Stores the config's extra tag on the view under a fixed numeric key.
        view.setTag(2097610712, config.getExtraTag());
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(animator));
        return animators;
    }
}
