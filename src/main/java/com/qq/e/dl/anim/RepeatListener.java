package com.qq.e.dl.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.dl.config.Section;

/**
 * Repeats an animator with the section's pause between rounds, which ValueAnimator cannot do by
 * itself: repeatCount more rounds, played backwards every other round in reverse mode.
 */
class RepeatListener extends AnimatorListenerAdapter {
    private final Section section;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int done;
    private boolean backwards;
    private boolean cancelled;

    RepeatListener(Section section) {
        this.section = section;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (cancelled || (section.repeatCount >= 0 && done >= section.repeatCount)) {
            return;
        }
        done++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                if (section.isReverseMode() && animation instanceof ValueAnimator) {
                    backwards = !backwards;
                    if (backwards) {
                        ((ValueAnimator) animation).reverse();
                        return;
                    }
                }
                animation.setStartDelay(0);
                animation.start();
            }
        }, section.repeatDelay);
    }
}
