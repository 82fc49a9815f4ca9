package com.vivo.mobilead.unified.vnative;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * The pro native ad's callbacks: the loaded ads for the media's layouts, the failure, and each
 * ad's show, click and close.
 */
public interface ProVivoNativeAdListener {
    void onAdReady(List<NativeResponse> list);

    void onAdFailed(VivoAdError error);

    void onAdShow(NativeResponse nativeResponse);

    void onAdClick(NativeResponse nativeResponse);

    void onAdClose();
}
