package com.bytedance.sdk.openadsdk;

/**
 * Constants of the public API.
 */
public class TTAdConstant {
    /** Seconds of a live ad's play time that count toward the reward. */
    public static final int LIVE_REWARD_TIME = 30;
}
