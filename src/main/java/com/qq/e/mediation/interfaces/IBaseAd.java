package com.qq.e.mediation.interfaces;

import java.util.Map;

/**
 * An ad from a mediated network, as the mediation loader keeps it.
 */
public interface IBaseAd {

    Map<String, Object> getExtraInfo();

    /** Tells the ad it won the bidding at the given price. */
    void sendWinNotification(int price);

    /** Tells the ad it lost: the winning price, the reason and the winner's network. */
    void sendLossNotification(int price, int reason, String winner);

    void setBidECPM(int ecpm);
}
