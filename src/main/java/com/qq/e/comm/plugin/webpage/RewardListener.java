package com.qq.e.comm.plugin.webpage;

/**
 * Told the reward state of a full screen ad (0 none, 1 earned by watching, 2 earned by a page
 * action), so the page can show it.
 */
public interface RewardListener {
    void onReward(int reward);
}
