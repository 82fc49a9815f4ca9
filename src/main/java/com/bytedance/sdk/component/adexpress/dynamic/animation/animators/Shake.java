package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;

import java.util.ArrayList;
import java.util.List;

public class Shake extends BaseAnimator {

    public Shake(View view, AdSubItem subItem) {
        super(view, subItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        float value = config.getAmplitude();
        View mView = view;
        // The property swings between 0 and the configured amplitude twice and ends at 0, so the
        // view comes back to rest. A duration of 1.2 s gives 1200 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mView, com.common.decrypt_string.decrypt(new int[]{59605, 167, 186, 161, 180, 161, 188, 186, 187}), 0, value, 0, value, 0).setDuration((int) (config.getDuration() * 1000.0));
        List<ObjectAnimator> animsList = new ArrayList<>();
        animsList.add(configureAnimator(anim));
        return animsList;
    }
}
