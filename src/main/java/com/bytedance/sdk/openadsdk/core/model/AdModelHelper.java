package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.CardInfo;

/**
 * What a splash ad's card data (AdModel.getCardInfo) allows once the splash closes: the
 * click-eye view (timer card), the card loaded ahead (preload) or brought by a won bid, the card's
 * level (0: no card), skipping into the card, and the card's size. The keys of the card's own
 * settings are not known in this tree: an ad without card data allows none of them, an ad with
 * card data allows the card (level 1) and no click eye.
 */
public class AdModelHelper {
    private static boolean hasCard(AdModel adModel) {
        CardInfo card = adModel == null ? null : adModel.getCardInfo();
        return card != null && card.getData() != null;
    }

    public static boolean isTimerCardEnabled(AdModel adModel) {
        return false;
    }

    public static boolean isPreloadCardEnabled(AdModel adModel) {
        return hasCard(adModel);
    }

    public static boolean isBidCardEnabled(AdModel adModel) {
        return hasCard(adModel);
    }

    public static int getCardLevel(AdModel adModel) {
        return hasCard(adModel) ? 1 : 0;
    }

    public static boolean isSkipCardDisabled(AdModel adModel) {
        return !hasCard(adModel);
    }

    /** {width, height} in px; {0, 0} without card data. */
    public static int[] getCardSize(AdModel adModel) {
        return new int[]{0, 0};
    }
}
