package com.brabedex.android;

/**
 * Bridge types between the game and the ad layer.
 */
public class ABridge {

    /** Told how a rewarded video the game asked for ended. */
    public interface UnityLevelPlayRVideoListener {
        void onRewarded();

        void onFailed();
    }
}
