package com.vivo.mobilead.net;

import com.vivo.ad.config.AdData;

import java.util.List;

/**
 * Outcome of an AdListRequest.
 */
public interface AdListListener {
    void onSuccess(List<AdData> ads);

    void onError(int code, String message);
}
