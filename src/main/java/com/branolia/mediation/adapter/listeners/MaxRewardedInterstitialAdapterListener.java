package com.branolia.mediation.adapter.listeners;

/**
 * Where a rewarded interstitial adapter reports its ad's events.
 */
public interface MaxRewardedInterstitialAdapterListener extends MaxAdapterListener {
}
