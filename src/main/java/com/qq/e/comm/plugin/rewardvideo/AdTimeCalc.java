package com.qq.e.comm.plugin.rewardvideo;

import android.content.Context;
import android.util.Pair;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.RewardVideoAd;
import com.qq.ads.comm.plugin.util.Logger2;

/**
 * Reward timing of reward video ads: after how many seconds the reward is earned, how long the ad
 * may show, and the text shown beside the countdown.
 */
public class AdTimeCalc {
    /** Seconds the reward video may run before it is treated as finished when it has no duration. */
    static final int DEFAULT_DURATION = 30;

    /**
     * Seconds of watching that earn the reward: the ad's reward time, capped at the video's
     * length; the whole video when the ad gives no reward time.
     */
    public static int calculate(RewardVideoAd ad) {
        return getRewardDuration(ad);
    }

    public static int getRewardDuration(AdInfo2 ad) {
        if (ad == null) {
            return DEFAULT_DURATION;
        }
        int duration = ad.getVideoDuration() > 0 ? ad.getVideoDuration() : DEFAULT_DURATION;
        int reward = ad.getRewardTime();
        return reward > 0 ? Math.min(reward, duration) : duration;
    }

    /** Milliseconds the ad may be shown at most: its video length, or the default. */
    public static int getMaxDuration(AdInfo2 ad) {
        int seconds = ad != null && ad.getVideoDuration() > 0 ? ad.getVideoDuration() : DEFAULT_DURATION;
        return seconds * 1000;
    }

    /** The reward text and the ad's title. */
    public static Pair<String, String> getTextPair(AdInfo2 ad) {
        return new Pair<String, String>(ad == null ? null : ad.getRewardText(), ad == null ? null : ad.getTitle());
    }

    /** Reward video ads can always be launched full screen. */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Opens the ad activity for the reward ad through AdLauncher. The launcher is looked up by
     * name, so the reward timing (which the countdown views use) does not depend on it.
     */
    public static void launch(Context context, RewardVideoAd ad) {
        try {
            Class.forName("com.qq.e.comm.plugin.fs.launch.AdLauncher")
                    .getMethod("startAdActivity", Context.class, AdInfo2.class, boolean.class)
                    .invoke(null, context, ad, false);
        } catch (Exception e) {
            Logger2.error("AdTimeCalc", "launch failed", e);
        }
    }
}
