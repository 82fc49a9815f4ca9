package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdModel;

/**
 * Outcome of an AdInfoRequest.
 */
public interface AdInfoListener {
    void onSuccess(AdModel model);

    void onError(int code, String message);
}
