/*
 * Chooses one of four bounce or slide builders by matching config's type against fixed strings.
 * Each builder makes a single ObjectAnimator that drives a view property from 0 to the negated
 * slide distance and passes it through configureAnimator. The type is matched in two steps, hash
 * code then equals, and the resulting index picks the builder; unmatched types fall to
 * addBounceReturnAlt. The looping variant halves the duration and doubles the repeat count in
 * config, and two variants reset translation Y when they end.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model.AdSubItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹跳滑动
 */
public class BounceSlide extends BaseAnimator {

    public BounceSlide(View view, AdSubItem adSubItem) {
        super(view, adSubItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        List<ObjectAnimator> animators = new ArrayList<>();

        // type must be non-null, because hashCode is called on it directly.
        String type = config.getType();
        byte b;
        // A hash match alone is not enough, since different strings can share a hash code, so each
        // case confirms with equals and falls back to -1.
        switch (type.hashCode()) {
            case 3029889:
                if (type.equals(decrypt_string.decrypt(new int[]{24410, 56, 53, 46, 50}))) {
                    b = 0;
                } else {
                    b = -1;
                }
                break;
            case 3387192:
                if (type.equals(decrypt_string.decrypt(new int[]{29143, 185, 184, 185, 178}))) {
                    // Index 3 has no case of its own below, so this type ends up in the default
                    // branch together with unmatched types.
                    b = 3;
                } else {
                    b = -1;
                }
                break;
            case 483313230:
                if (type.equals(decrypt_string.decrypt(new int[]{34613, 83, 90, 71, 66, 84, 71, 81, 70}))) {
                    b = 1;
                } else {
                    b = -1;
                }
                break;
            case 1356771568:
                if (type.equals(decrypt_string.decrypt(new int[]{24983, 245, 246, 244, 252, 224, 246, 229, 243, 228}))) {
                    b = 2;
                } else {
                    b = -1;
                }
                break;
            default:
                b = -1;
                break;
        }

        switch (b) {
            case 0:
                addLoopingSlide(animators);
                break;
            case 1:
                addBounceDrop(animators);
                break;
            case 2:
                addBounceReturn(animators);
                break;
            default:
                addBounceReturnAlt(animators);
                break;
        }

        return animators;
    }

    private void addLoopingSlide(List<ObjectAnimator> animators) {

        // The distance comes from DisplayUtils.dpToPx and is negated, so the animated value moves
        // toward negative numbers.
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(),config.getSlideDistance());

        // Each pass takes half the duration: 2 seconds gives 1000 ms each way, so one out-and-back
        // takes the full duration.
        long duration = (int) (config.getDuration() * 1000 / 2);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{45861, 81, 87, 68, 75, 86, 73, 68, 81, 76, 74, 75, 124}), 0, distance)
                .setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // Doubling counts passes rather than round trips: a repeat count of 3 becomes 6, which
        // configureAnimator turns into 5 repeats, or six half-duration passes. This writes into
        // the shared config, so a second call would double it again.
        config.setRepeatCount(config.getRepeatCount() * 2);
        animators.add(configureAnimator(animator));

    }

    private void addBounceReturn(List<ObjectAnimator> animators) {
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(),config.getSlideDistance());

        // Runs the full duration once per play: 0.8 seconds gives 800 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{19041, 21, 19, 0, 15, 18, 13, 0, 21, 8, 14, 15, 56}), 0, distance)
                .setDuration((int) (config.getDuration() * 1000));
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets translation Y to 0 after the last play, putting the view back at its
                // layout position. This also happens after cancel, because Android calls
                // onAnimationEnd after onAnimationCancel.
                view.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animators.add(configureAnimator(animator));
    }

    /**
     * Used for the index-3 type and for every unmatched type; it builds the same animator as
     * addBounceReturn.
     */
    private void addBounceReturnAlt(List<ObjectAnimator> animators) {
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(),config.getSlideDistance());
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{7150, 154, 156, 143, 128, 157, 130, 143, 154, 135, 129, 128, 183}), 0, distance)
                .setDuration((int) (config.getDuration() * 1000));
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animators.add(configureAnimator(animator));

    }

    /**
     * Has no end listener, so the view keeps the value of the final frame when the animation ends.
     */
    private void addBounceDrop(List<ObjectAnimator> animators) {
        float distance = -DisplayUtils.dpToPx(AdContextHolder.getContext(),config.getSlideDistance());

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{41280, 52, 50, 33, 46, 51, 44, 33, 52, 41, 47, 46, 25}), 0, distance)
                .setDuration((int) (config.getDuration() * 1000));
        animator.setInterpolator(new BounceInterpolator());
        animators.add(configureAnimator(animator));

    }
}
