package com.vivo.mobilead.lottie;

/**
 * A loaded animation's timeline: its first and last frame, which place each keyframe on the
 * 0..1 progress of the animation.
 */
public class LottieComposition {
    private final float startFrame;
    private final float endFrame;

    public LottieComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
