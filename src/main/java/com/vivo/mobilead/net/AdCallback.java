package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/**
 * Outcome of an AdCheckTask.
 */
public interface AdCallback {
    void onSuccess();

    void onFailure(AdError error);
}
