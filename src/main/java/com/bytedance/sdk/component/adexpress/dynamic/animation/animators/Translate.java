/*
 * Moves a view between its layout position and an offset of distanceX and distanceY, each passed
 * through DisplayUtils.dpToPx, using one animator per axis. The direction string decides whether
 * the view starts at the offset and returns to 0, or starts at 0 and moves out. Right-to-left
 * layouts mirror the horizontal part.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;
import com.bytedance.sdk.component.adexpress.utils.ActivityTracker;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 平移
 */
public class Translate extends BaseAnimator {

    public Translate (View view, AdSubItem adSubItem) {
        super(view, adSubItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        float xF = DisplayUtils.dpToPx(AdContextHolder.getContext(),config.getDistanceX());
        float yF = DisplayUtils.dpToPx(AdContextHolder.getContext(),config.getDistanceY());
        float xT;
        float yT;
        String direction = config.getDirection();
        // For example, with a 30 px X offset, a matching direction animates X from 0 to 30, while
        // any other direction, null included, animates it from 30 to 0.
        if( decrypt_string.decrypt(new int[]{2812, 142, 153, 138, 153, 142, 143, 153}).equals(direction)){
            xT = xF;
            yT = yF;
            xF = 0;
            yF = 0;
        } else {
            xT = 0;
            yT = 0;
        }

        // 从右到左布局时水平方向取反
        if(ActivityTracker.isRtl(view.getContext())) {
            xF = -xF;
            xT = -xT;
        }
        // Setting the start position before the animators run keeps the view there during any
        // start delay, rather than at its layout position.
        view.setTranslationX(xF);
        view.setTranslationY(yF);
        ObjectAnimator xTransform = ObjectAnimator
                .ofFloat(view, decrypt_string.decrypt(new int[]{51436, 152, 158, 141, 130, 159, 128, 141, 152, 133, 131, 130, 180}), xF, xT)
                .setDuration((int) (config.getDuration() * 1000));

        ObjectAnimator yTransform = ObjectAnimator
                .ofFloat(view, decrypt_string.decrypt(new int[]{22419, 231, 225, 242, 253, 224, 255, 242, 231, 250, 252, 253, 202}), yF, yT)
                .setDuration((int) (config.getDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(configureAnimator(xTransform));
        animators.add(configureAnimator(yTransform));
        return animators;
    }
}
