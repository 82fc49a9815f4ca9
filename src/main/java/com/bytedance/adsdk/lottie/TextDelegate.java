package com.bytedance.adsdk.lottie;

/**
 * Chooses the text a text layer draws; by default the layer's own text.
 */
public class TextDelegate {
    private final LottieAnimationView animationView;

    public TextDelegate(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    public String getText(String originText) {
        return originText;
    }

    /** Redraws the animation with the texts chosen now. */
    public void invalidateText() {
        if (animationView != null) {
            animationView.invalidate();
        }
    }
}
