package com.vivo.mobilead.utils;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;

/**
 * Passes the init outcome to the media's callback; whatever that callback throws is logged, not
 * passed back into the SDK.
 */
public class SafeVInitCallback implements VInitCallback {
    private final VInitCallback callback;

    public SafeVInitCallback(VInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void suceess() {
        if (callback != null) {
            try {
                callback.suceess();
            } catch (Throwable t) {
                VADLog.e("SafeVInitCallback", "media callback failed", t);
            }
        }
    }

    @Override
    public void failed(VivoAdError error) {
        if (callback != null) {
            try {
                callback.failed(error);
            } catch (Throwable t) {
                VADLog.e("SafeVInitCallback", "media callback failed", t);
            }
        }
    }
}
