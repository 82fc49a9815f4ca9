/*
 * Builds one animator that takes a view property from 0 to 1. When the view is an ImageView inside
 * a DynamicImageView, it animates that parent instead and turns clipping on for the parent and the
 * parent's parent.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ImageAnimator extends BaseAnimator {

    public ImageAnimator(View view, AdSubItem adSubItem) {
        super(view, adSubItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {

        if(view instanceof ImageView && view.getParent() instanceof DynamicImageView){
            // Replacing the shared view field means start, cancel and the first-frame visibility
            // listener all act on the parent from here on.
            view = (View) view.getParent();
            ((ViewGroup)view).setClipChildren(true);
            ((ViewGroup)view.getParent()).setClipChildren(true);
        }

        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, decrypt_string.decrypt(new int[]{27157, 102, 97, 103, 112, 97, 118, 125, 67, 116, 121, 96, 112}), 0, 1)
                .setDuration((int) (config.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(animator));
        return animators;
    }
}
