package com.qq.e.dl.anim;

import java.util.ArrayList;
import java.util.List;

/**
 * The animators of one section group, run together.
 */
public abstract class AnimatorGroup {
    public final String name;

    AnimatorGroup(String name) {
        this.name = name;
    }

    public abstract void pause();

    /**
     * Starts the group on its first call, then resumes it after a pause.
     */
    public abstract void resume();

    abstract static class Builder {
        final String name;
        final List<AnimatorWrapper> items = new ArrayList<>();

        Builder(String name) {
            this.name = name;
        }

        void add(AnimatorWrapper wrapper) {
            items.add(wrapper);
        }

        abstract AnimatorGroup build();
    }
}
