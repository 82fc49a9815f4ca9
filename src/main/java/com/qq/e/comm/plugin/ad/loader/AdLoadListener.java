package com.qq.e.comm.plugin.ad.loader;

import com.qq.comm.plugin.config.AdItem;

import java.util.List;

/**
 * The mediation side of a slot's loader: makes the ad object for an item, starts and shows the
 * candidates' ads the loaders pick, and is told how the bidding among the slot's items ended.
 */
public interface AdLoadListener<T> {
    /** The ad object of the item (null when the item's network cannot be loaded). */
    T bindAd(AdItem adItem);

    void onBidResult(T ad, AdItem adItem, List<AdItem> list, AdItem secondAdItem);

    void onBidWon(T ad, int price);

    void onBidLost(T ad, int reason, String message);

    /** Starts the candidate's ad; type is the candidate's network type. */
    void onStatus(T ad, int type);

    /** Shows the candidate's ad; type is its network type, name the name it is shown under. */
    void onStatusMessage(T ad, int type, String name);
}
