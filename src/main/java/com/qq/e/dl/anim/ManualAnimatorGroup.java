package com.qq.e.dl.anim;

import android.animation.ValueAnimator;

import java.util.List;

/**
 * Drives the group's animators from one clock, setting each one's fraction from the time since
 * the group started, its start delay and its duration. A fraction above 1 is a later repeat.
 */
class ManualAnimatorGroup extends AnimatorGroup {
    private final List<AnimatorWrapper> items;
    private final ValueAnimator clock;
    private boolean started;

    ManualAnimatorGroup(String name, List<AnimatorWrapper> items) {
        super(name);
        this.items = items;
        long total = 1;
        boolean endless = false;
        for (AnimatorWrapper wrapper : items) {
            long duration = Math.max(1, wrapper.params.duration);
            int rounds = wrapper.params.repeatCount < 0 ? 1 : wrapper.params.repeatCount + 1;
            endless |= wrapper.params.repeatCount < 0;
            total = Math.max(total, wrapper.params.startDelay + duration * rounds);
        }
        clock = ValueAnimator.ofFloat(0f, 1f);
        clock.setDuration(total);
        if (endless) {
            clock.setRepeatCount(ValueAnimator.INFINITE);
        }
        clock.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tick(animation.getCurrentPlayTime());
            }
        });
    }

    private void tick(long elapsed) {
        for (AnimatorWrapper wrapper : items) {
            long time = elapsed - wrapper.params.startDelay;
            if (time < 0) {
                wrapper.setFraction(0f);
                continue;
            }
            float fraction = time / (float) Math.max(1, wrapper.params.duration);
            int repeatCount = wrapper.params.repeatCount;
            if (repeatCount >= 0 && fraction > repeatCount + 1) {
                fraction = repeatCount + 1;
            }
            wrapper.setFraction(fraction);
        }
    }

    @Override
    public void pause() {
        if (started) {
            clock.pause();
        }
    }

    @Override
    public void resume() {
        if (!started) {
            started = true;
            clock.start();
        } else {
            clock.resume();
        }
    }

    static class Builder extends AnimatorGroup.Builder {
        Builder(String name) {
            super(name);
        }

        @Override
        AnimatorGroup build() {
            return new ManualAnimatorGroup(name, items);
        }
    }
}
