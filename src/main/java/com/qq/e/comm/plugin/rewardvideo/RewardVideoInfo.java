package com.qq.e.comm.plugin.rewardvideo;

/**
 * The reward video an EventCenter event is about. EventCenter.KeyedInfo only carries it; no member
 * is read yet.
 */
public class RewardVideoInfo {
}
