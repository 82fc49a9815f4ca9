/*
 * Declares a deprecated contract for adapters that load and show rewarded interstitial ads, each
 * call taking response parameters, an Activity and a callback listener.
 */
package com.branolia.mediation.adapter;

import android.app.Activity;

import com.branolia.mediation.adapter.listeners.MaxRewardedInterstitialAdapterListener;
import com.branolia.mediation.adapter.parameters.MaxAdapterResponseParameters;

@Deprecated
public interface MaxRewardedInterstitialAdapter
{
    /**
     * Load and show both take the same listener type, so one listener implementation can serve
     * either call.
     */
    @Deprecated
    void loadRewardedInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedInterstitialAdapterListener listener);

    @Deprecated
    void showRewardedInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedInterstitialAdapterListener listener);
}
