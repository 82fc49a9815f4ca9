package com.uniadsdk.bx;

/**
 * What happens to the ad of a scene: loaded, shown, clicked, closed, failed, skipped or rewarded.
 */
public interface IAdListener {
    void onLoaded();

    void onLoaded(LoadAdData loadAdData);

    void onShow();

    void onClicked();

    void onClosed();

    void onFailed(int code, String msg);

    void onAdStyleReward();

    void onSkip();

    void onReward(String rewardName, int rewardAmount);

    void onNativeReward(String rewardName, int rewardAmount);

    void onNativeAdLoaded(NativeAdData nativeAdData);
}
