package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * The media's native ad callbacks: the loaded responses, no ad, and each response's show, click
 * and close.
 */
public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> list);

    void onNoAD(AdError adError);

    void onAdShow(NativeResponse nativeResponse);

    void onClick(NativeResponse nativeResponse);

    void onAdClose();
}
