/*
 * Stores the configured direction value in a view tag, then animates one float view property
 * between 0 and 1. The range runs 1→0 when the view's context reports right-to-left layout and 0→1
 * otherwise. The result is a single configured animator in a list.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;

import java.util.ArrayList;
import java.util.List;

public class DirectionAnimator extends BaseAnimator {

    public DirectionAnimator(View view, AdSubItem subItem) {
        super(view, subItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        float end;
        float start;
        // The fixed key is distinct from the one FadeAnimator uses, so both values can sit on one
        // view.
        view.setTag(2097610711, config.getDirectionTagValue());
        if (view != null) {
            // Right-to-left contexts play the range backwards (1→0). Left-to-right contexts, and
            // the null-view branch, play 0→1.
            if (com.bytedance.sdk.component.adexpress.utils.ActivityTracker.isRtl(view.getContext())) {
                end = 0f;
                start = 1f;
            } else {
                end = 1f;
                start = 0f;
            }

        } else {
            end = 1f;
            start = 0f;
        }
        // The duration is converted from seconds to milliseconds, so 0.3 becomes 300 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, com.common.decrypt_string.decrypt(new int[]{49265, 2, 25, 24, 31, 20, 39, 16, 29, 4, 20}), new float[]{start, end}).setDuration((int) (config.getDuration() * 1000.0));
        List<ObjectAnimator> animsList = new ArrayList<>();
        animsList.add(configureAnimator(anim));
        return animsList;
    }
}
