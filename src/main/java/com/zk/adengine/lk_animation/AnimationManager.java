package com.zk.adengine.lk_animation;

import android.os.SystemClock;

import com.zk.adengine.lk_sdk.AdScreenController;

import java.util.concurrent.CopyOnWriteArrayList;

/** Runs the scene's animations on the main thread, one tick every frame interval while resumed. */
public class AnimationManager {
    private final AdScreenController controller;
    private final CopyOnWriteArrayList<Animation2> animations = new CopyOnWriteArrayList<Animation2>();
    private boolean resumed;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!resumed) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            for (Animation2 animation : animations) {
                animation.tick(now);
            }
            controller.mainHandler.postDelayed(this, Math.max(1L, controller.frameInterval));
        }
    };

    public AnimationManager(AdScreenController controller) {
        this.controller = controller;
    }

    /** Adds an animation; it starts at once when the manager is running. */
    public void add(Animation2 animation) {
        if (!animations.contains(animation)) {
            animations.add(animation);
            if (resumed) {
                animation.start();
            }
        }
    }

    public void addAnimation(Animation2 animation) {
        add(animation);
    }

    public void resume() {
        if (resumed) {
            return;
        }
        resumed = true;
        for (Animation2 animation : animations) {
            animation.resume();
        }
        controller.mainHandler.post(frame);
    }

    public void pause() {
        resumed = false;
        controller.mainHandler.removeCallbacks(frame);
        for (Animation2 animation : animations) {
            animation.pause();
        }
    }

    /** Stops everything and forgets the animations. */
    public void reset() {
        pause();
        for (Animation2 animation : animations) {
            animation.stop();
        }
        animations.clear();
    }
}
