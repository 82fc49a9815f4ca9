package com.qq.e.comm.plugin.rewardvideo;

/**
 * What a reward callback tells the host: how long was watched, what remained, how the ad played
 * and which reward was earned.
 */
public class RewardEvent {
    public final long playedMillis;
    public final long remainingMillis;
    public final int playMode;
    public final int errorCode;
    public final int rewardType;
    public final int rewardCode;

    public RewardEvent(long playedMillis, long remainingMillis, int playMode, int errorCode, int rewardType, int rewardCode) {
        this.playedMillis = playedMillis;
        this.remainingMillis = remainingMillis;
        this.playMode = playMode;
        this.errorCode = errorCode;
        this.rewardType = rewardType;
        this.rewardCode = rewardCode;
    }
}
