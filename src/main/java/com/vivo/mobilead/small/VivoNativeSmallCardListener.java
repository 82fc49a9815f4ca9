package com.vivo.mobilead.small;

/**
 * The media's small-card callbacks.
 */
public interface VivoNativeSmallCardListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
