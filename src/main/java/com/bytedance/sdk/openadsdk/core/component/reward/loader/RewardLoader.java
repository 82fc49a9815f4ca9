package com.bytedance.sdk.openadsdk.core.component.reward.loader;

/**
 * Base of the reward and full-screen video loaders. Each ad a loader prepares comes with a
 * Callback2: AdLoadTask shows the one that wins the race between the freshly loaded ad and the
 * cached fallback, and tells the other it lost.
 */
public abstract class RewardLoader {

    public interface Callback2 {
        /** This ad won: show it. */
        void onShow();

        /** Loading this ad has finished. */
        void onDone();

        /** The other ad was shown instead; a loader that keeps nothing for the loser ignores it. */
        default void onFail() {
        }
    }
}
