package com.qq.e.dl.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the group's animators through an AnimatorSet, each with its own delay and repeats.
 */
class SdkAnimatorGroup extends AnimatorGroup {
    private final AnimatorSet set = new AnimatorSet();
    private boolean started;

    SdkAnimatorGroup(String name, List<AnimatorWrapper> items) {
        super(name);
        List<Animator> animators = new ArrayList<>(items.size());
        for (AnimatorWrapper wrapper : items) {
            animators.add(wrapper.animator);
        }
        set.playTogether(animators);
    }

    @Override
    public void pause() {
        if (started) {
            set.pause();
        }
    }

    @Override
    public void resume() {
        if (!started) {
            started = true;
            set.start();
        } else {
            set.resume();
        }
    }

    static class Builder extends AnimatorGroup.Builder {
        Builder(String name) {
            super(name);
        }

        @Override
        AnimatorGroup build() {
            return new SdkAnimatorGroup(name, items);
        }
    }
}
