package com.vivo.mobilead.loader;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.util.ReportUtil;

/**
 * The bidding side of one loader's ad: its price, the media's second price and the win or loss
 * report, each sent once.
 */
class BiddingHelper {
    private AdData adData;
    private String sourceAppend;
    private boolean reported;

    void init(AdData adData, String sourceAppend) {
        this.adData = adData;
        this.sourceAppend = sourceAppend;
        this.reported = false;
    }

    /**
     * A bidding ad needs a price of 0 or more; an ad that does not bid always passes.
     */
    boolean checkBidPrice(AdData ad, int adType) {
        if (ad == null) {
            return false;
        }
        return ad.getBidMode() == 0 || ad.getPrice() >= 0;
    }

    /**
     * 1: nothing to do (no bidding ad). 2: the second price is taken (bid mode 2, price in
     * (0, ad price]). 3: the second price is wrong (outside that range).
     */
    int checkWinPrice(int secPrice) {
        AdData ad = adData;
        if (ad == null || ad.getBidMode() != 2) {
            return 1;
        }
        if (secPrice > 0 && secPrice <= ad.getPrice()) {
            ad.setWinPrice(secPrice);
            return 2;
        }
        return 3;
    }

    /** Error codes: -2001 no ad yet, -2002 not a bidding ad, -2003 negative price. */
    int getPrice() {
        AdData ad = adData;
        if (ad == null) {
            return -2001;
        } else if (ad.getBidMode() == 0) {
            return -2002;
        } else if (ad.getPrice() < 0) {
            return -2003;
        }
        return ad.getPrice();
    }

    String getPriceLevel() {
        AdData ad = adData;
        return ad != null && ad.getPriceLevel() != null ? ad.getPriceLevel() : "";
    }

    void reportResult(AdData ad, boolean win, int errCode, int adPrice, int newPrice, String winId) {
        if (ad == null || reported) {
            return;
        }
        reported = true;
        ReportUtil.reportBidResult(ad, win, win ? newPrice : adPrice, errCode, 0, winId, sourceAppend);
    }

    void sendLossNotification(int winPrice, int lossReason, int adType, String winUrl) {
        AdData ad = adData;
        if (ad == null || ad.getBidMode() == 0 || reported) {
            return;
        }
        reported = true;
        ReportUtil.reportBidResult(ad, false, winPrice, lossReason, adType, winUrl, sourceAppend);
    }
}
