package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

/**
 * One loaded native ad: its texts and image for the media's own layout, the binding of that layout
 * (registerView), and its bidding calls.
 */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    void registerView(VivoNativeAdContainer container, View clickView);

    int getPrice();

    String getPriceLevel();

    void sendWinNotification(int price);

    void sendLossNotification(int lossReason, int winnerPrice, int adnType, String adnParameters);
}
