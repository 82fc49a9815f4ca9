package com.vivo.mobilead.smallcard;

import com.vivo.ad.config.AdData;

/**
 * The loader's outcome: the rendered card with its ad, or a failure.
 */
public interface SmallCardLoadCallback {
    void onLoadSuccess(SmallCardAdView view, AdData adData);

    void onLoadFailed();
}
