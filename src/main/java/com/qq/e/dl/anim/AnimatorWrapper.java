/*
 * Pairs a section with the ValueAnimator built for it. The nested AnimatorFactory is the base of
 * the per-type factories: subclasses supply PropertyValuesHolders, and build wraps them in an
 * ObjectAnimator that targets the component and is configured from the section. setFraction moves
 * the animator to an explicit fraction, with a correction on platforms before API 24.
 */
package com.qq.e.dl.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.node.Component;

public class AnimatorWrapper {
    private static final boolean legacyFraction = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N);
    public final ValueAnimator animator;
    private float fraction = 0.0f;
    public final Section params;
    boolean restarted = false;

    abstract static class AnimatorFactory {
        String label = decrypt_string.decrypt(new int[]{21971, 151, 159, 254, 146, 189, 186, 190, 178, 167, 186, 188, 189, 254, 145, 166, 186, 191, 183, 182, 161});

        abstract PropertyValuesHolder[] createHolders(Section section);

        AnimatorFactory() {
        }

        AnimatorWrapper build(Section section, Component component) {
            PropertyValuesHolder[] createHolders;
            // Yields null when the section or component is null or the subclass gives no holders,
            // and AnimatorManager then queues nothing.
            if (!(section == null || component == null || (createHolders = createHolders(section)) == null || createHolders.length <= 0)) {
                // The SDK path takes duration, repeat count and repeat mode from the section as
                // they are and sets no start delay.
                if (AnimatorManager.useSdkAnimator) {
                    ValueAnimator objectAnimator = new ObjectAnimator();
                    objectAnimator.setValues(createHolders);
                    objectAnimator.setTarget(component);
                    objectAnimator.setDuration(section.duration);
                    objectAnimator.setRepeatCount(section.repeatCount);
                    objectAnimator.setRepeatMode(section.repeatMode);
                    objectAnimator.setInterpolator(Interpolators.create(section));
                    return new AnimatorWrapper(section, objectAnimator);
                }
                ValueAnimator objectAnimator2 = new ObjectAnimator();
                objectAnimator2.setValues(createHolders);
                objectAnimator2.setTarget(component);
                objectAnimator2.setStartDelay(section.startDelay);
                objectAnimator2.setDuration(section.duration);
                objectAnimator2.setInterpolator(Interpolators.create(section));
                // A repeat delay only matters with a positive repeat count, and then
                // RepeatListener handles repetition. Otherwise any negative count becomes
                // infinite, and mode 2 reverses.
                if (section.repeatDelay <= 0 || section.repeatCount <= 0) {
                    int repeatCount = section.repeatCount;
                    if (repeatCount < 0) {
                        repeatCount = ValueAnimator.INFINITE;
                    }
                    objectAnimator2.setRepeatCount(repeatCount);
                    if (section.isReverseMode()) {
                        objectAnimator2.setRepeatMode(ValueAnimator.REVERSE);
                    }
                } else {
                    objectAnimator2.addListener(new RepeatListener(section));
                }
                return new AnimatorWrapper(section, objectAnimator2);
            }
            return null;
        }
    }

    public AnimatorWrapper(Section section, ValueAnimator valueAnimator) {
        this.params = section;
        this.animator = valueAnimator;
    }

    void setFraction(float f) {
        // The uncorrected value is stored, so the equality check compares against the fraction the
        // caller passed last.
        if (this.fraction != f) {
            this.fraction = f;
            // On older platforms an integral fraction past the first cycle is pinned to the end.
            if (legacyFraction && f > 1.0f) {
                int i = (int) f;
                // In reverse mode, 3.0 has an odd i of 3 and becomes 1.0, while 2.0 is even and
                // passes through as 2.0. A non-integral 2.5 is unchanged. In restart mode every
                // integral value above 1 becomes 1.0.
                if (f == ((float) i) && (this.params.isRestartMode() || i % 2 == 1)) {
                    f = 1.0f;
                }
            }
            this.animator.setCurrentFraction(f);
        }
    }
}
