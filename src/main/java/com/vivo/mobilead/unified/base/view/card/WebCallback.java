package com.vivo.mobilead.unified.base.view.card;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * What a card's light component web view tells the card: a click from the page (with its type),
 * the load progress, the page loaded, and the page asking to close.
 */
public interface WebCallback {
    void onAdClick(int clickType, AdClickInfo info);

    void onProgressChanged(int progress);

    void onPageLoaded();

    void onClose();
}
