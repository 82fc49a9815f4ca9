package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Outcome of the ad SDK's init (the method names are the SDK's own).
 */
public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
