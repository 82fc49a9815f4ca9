package com.vivo.mobilead.unified.base.bridge;

/**
 * Told when an ad view is first seen on screen, so the exposure can be registered and reported.
 */
public interface ExposureCallback {
    void onExposure();
}
