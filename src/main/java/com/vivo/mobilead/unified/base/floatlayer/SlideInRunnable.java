/*
 * Starts a 1200 ms ObjectAnimator on the owner's target view with a SlideInListener attached. It
 * moves one float property to minus 80dp, from 0 in landscape or from 51dp in portrait.
 */
package com.vivo.mobilead.unified.base.floatlayer;

import android.animation.ObjectAnimator;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

class SlideInRunnable extends SafeRunnable{

    /**
     * Gives access to the animator's context and to its owner's target view.
     */
    final SlideInAnimator outer;

    SlideInRunnable(SlideInAnimator slideInAnimator){
        super();
        this.outer = slideInAnimator;
    }

    @Override
    public void safelyRun() {

        // The end value, minus 80dp in pixels, is the same for both orientations.
        float dis = -DensityUtils.dip2px(outer.context, 80f);
        ObjectAnimator builtInAnimator;
        if (DeviceUtil.isLandscape(outer.context)) {
            builtInAnimator = ObjectAnimator.ofFloat(outer.owner.target, decrypt_string.decrypt(new int[]{23872,52,50,33,46,51,44,33,52,41,47,46,25}), 0, dis);
        } else {
            // In portrait the animation starts 51dp away, instead of at 0 as in landscape.
            float bottomBar = DensityUtils.dip2px(outer.context, 51f);
            builtInAnimator = ObjectAnimator.ofFloat(outer.owner.target, decrypt_string.decrypt(new int[]{23872,52,50,33,46,51,44,33,52,41,47,46,25}), bottomBar, dis);
        }
        builtInAnimator.addListener(new SlideInListener(this));
        builtInAnimator.setDuration(1200);
        builtInAnimator.start();

    }
}
