package com.qq.e.mediation.interfaces;

/**
 * Builds an ad network's bidding notice URLs (win and loss) from the winning bid's data. An ad
 * network's adapter names its provider class in the slot config.
 */
public interface INoticeUrlProvider {
    String getAssembledWinNoticeUrl(String winnerTitle, String canLoseTitle, boolean advanceBid);

    String getAssembledLossNoticeUrl(String winnerContent, String canLoseTitle, boolean advanceBid);

    String getOtherAssembledLossNoticeUrl(String userPayload, String canLoseTitle);
}
