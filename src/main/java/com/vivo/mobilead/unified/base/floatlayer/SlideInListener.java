package com.vivo.mobilead.unified.base.floatlayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the slide's animator when the slide animation is over.
 */
class SlideInListener extends AnimatorListenerAdapter {
    private final SlideInRunnable runnable;

    SlideInListener(SlideInRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        runnable.outer.onSlideEnd();
    }
}
