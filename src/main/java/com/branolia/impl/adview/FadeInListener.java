/*
 * An animation listener that makes the dialog's close button clickable once its fade-in ends; the
 * start and repeat callbacks do nothing.
 */
package com.branolia.impl.adview;

import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {

    final AdDialog dialog;

    FadeInListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The close button becomes clickable once the fade-in has finished
        dialog.closeButton.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
