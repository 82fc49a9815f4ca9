package com.vivo.mobilead.unified;

/**
 * The bidding side of an ad: its price, and the media's win or loss notice.
 */
public interface IBidding {
    int getPrice();

    String getPriceLevel();

    void sendWinNotification(int price);

    void sendLossNotification(int winPrice, int lossReason, int adnId, String currency);
}
