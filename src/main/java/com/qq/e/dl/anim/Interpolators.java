package com.qq.e.dl.anim;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.qq.e.dl.config.Section;

/**
 * The easing a section names: 1 accelerate, 2 decelerate, 3 both, 4 overshoot, 5 bounce,
 * 6 anticipate, anything else linear.
 */
final class Interpolators {
    private Interpolators() {
    }

    static TimeInterpolator create(Section section) {
        switch (section.interpolator) {
            case 1:
                return new AccelerateInterpolator();
            case 2:
                return new DecelerateInterpolator();
            case 3:
                return new AccelerateDecelerateInterpolator();
            case 4:
                return new OvershootInterpolator();
            case 5:
                return new BounceInterpolator();
            case 6:
                return new AnticipateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }
}
