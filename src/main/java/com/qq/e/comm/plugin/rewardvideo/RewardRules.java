package com.qq.e.comm.plugin.rewardvideo;

/**
 * Which template item types are reward-video types, and which are left out of the per-type play
 * duration (PlayDurationCache).
 */
public class RewardRules {
    // The type codes are not in the tree; these names stand for them.
    static final int[] REWARD_TYPES = {};
    static final int[] EXCLUDED_TYPES = {};

    private static boolean contains(int[] types, int type) {
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRewardType(int type) {
        return contains(REWARD_TYPES, type);
    }

    public static boolean isExcludedType(int type) {
        return contains(EXCLUDED_TYPES, type);
    }

    /** The reward type of the ad's template item; 0 when the ad has no item. */
    public static int getRewardType(com.qq.e.comm.plugin.adinfo.AdInfo2 ad) {
        return ad.getAdItem() == null ? 0 : ad.getAdItem().getRewardType();
    }
}
