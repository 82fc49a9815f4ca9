package com.bytedance.sdk.openadsdk.core.component.reward.guide.prompt;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * The play-again reward dialog as the reward state sees it: the extra text the dialog carries,
 * which RewardConfig copies when it is built, the play-again state (counts, verified, rewarded)
 * with its JSON form, and showing or dismissing the play-again offer.
 */
public interface RewardDialogCallback {
    String getExtra();

    void setExtra(String extra);

    void setScene(String scene);

    String getScene();

    void setVerified(boolean verified);

    boolean isVerified();

    void setPlayCount(int playCount);

    void setSkipEnabled(boolean skipEnabled);

    void setRewardCount(int count);

    /** Offers the next ad: 1 and 3 load at once, 2 asks first. */
    boolean tryShow(int enableType);

    boolean isRewarded();

    void dismiss();

    /** Asks whether another play is allowed and tells the host. */
    void requestReward();

    boolean isShowing();

    String toJson();

    void restoreFromJson(String json);

    /** The reward page the dialog runs on. */
    interface Host {
        Activity getActivity();

        AdModel getMaterial();

        /** The reward's info (its callback key's source) handed on to the next ad. */
        String getRewardInfo();

        void setLoadingView(int visibility, View loadingView);

        void updatePlayAgain(boolean enabled, String userName, String userId);

        void onDialogShow();

        void onPlayAgainShown();

        void onPlayAgainCancelled();
    }
}
