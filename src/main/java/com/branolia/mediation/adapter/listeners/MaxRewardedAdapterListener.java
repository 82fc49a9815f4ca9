package com.branolia.mediation.adapter.listeners;

import android.os.Bundle;

import com.branolia.mediation.MaxReward;
import com.branolia.mediation.adapter.MaxAdapterError;

/**
 * Interface for rewarded ad callbacks - events that will be told to AppLovin about rewarded ad state.
 */
public interface MaxRewardedAdapterListener
        extends MaxAdapterListener
{
    /**
     * Notify AppLovin that the network successfully loaded a rewarded ad.
     */
    void onRewardedAdLoaded();

    /**
     * Notify AppLovin that the network successfully loaded a rewarded ad.
     *
     * @param extraInfo Optional key-value info to pass back into the SDK.
     */
    void onRewardedAdLoaded(Bundle extraInfo);

    /**
     * Notify AppLovin that the network failed to load a rewarded ad.
     *
     * @param errorCode Unified {@link MaxAdapterError} error code to pass back into the SDK.
     */
    void onRewardedAdLoadFailed(MaxAdapterError errorCode);

    /**
     * Notify AppLovin that the network displayed a rewarded ad.
     */
    void onRewardedAdDisplayed();

    /**
     * Notify AppLovin that the network displayed a rewarded ad.
     *
     * @param extraInfo Optional key-value info to pass back into the SDK.
     */
    void onRewardedAdDisplayed(Bundle extraInfo);

    /**
     * Notify AppLovin that the network failed to display a rewarded ad.
     *
     * @param errorCode Unified {@link MaxAdapterError} error code to pass back into the SDK.
     */
    void onRewardedAdDisplayFailed(final MaxAdapterError errorCode);

    /**
     * Notify AppLovin that the network failed to display a rewarded ad.
     *
     * @param errorCode Unified {@link MaxAdapterError} error code to pass back into the SDK.
     * @param extraInfo Optional key-value info to pass back into the SDK.
     */
    void onRewardedAdDisplayFailed(final MaxAdapterError errorCode, final Bundle extraInfo);

    /**
     * Notify AppLovin that a rewarded ad has been clicked.
     */
    void onRewardedAdClicked();

    /**
     * Notify AppLovin that a rewarded ad has been clicked.
     *
     * @param extraInfo Optional key-value info to pass back into the SDK.
     */
    void onRewardedAdClicked(Bundle extraInfo);

    /**
     * Notify AppLovin that a rewarded ad has been hidden.
     */
    void onRewardedAdHidden();

    /**
     * Notify AppLovin that a rewarded ad has been hidden.
     *
     * @param extraInfo Optional key-value info to pass back into the SDK.
     */
    void onRewardedAdHidden(Bundle extraInfo);

    /**
     * Notify AppLovin that a rewarded ad has rewarded a user.
     *
     * @param reward Reward the user received.
     */
    void onUserRewarded(final MaxReward reward);

    /**
     * Notify AppLovin that a rewarded ad has rewarded a user.
     *
     * @param reward    Reward the user received.
     * @param extraInfo Optional key-value info to pass back into the SDK.
     */
    void onUserRewarded(final MaxReward reward, final Bundle extraInfo);
}
