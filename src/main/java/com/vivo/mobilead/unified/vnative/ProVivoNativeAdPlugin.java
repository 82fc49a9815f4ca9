package com.vivo.mobilead.unified.vnative;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.nativeview.VivoNativeAd;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/**
 * The pro native ad: the native loader for a unified position, with the unified callbacks.
 */
public class ProVivoNativeAdPlugin {
    private final VivoNativeAd nativeAd;

    public ProVivoNativeAdPlugin(Context context, AdParams adParams, final ProVivoNativeAdListener listener) {
        NativeAdParams params = adParams == null ? null : new NativeAdParams.Builder(adParams.getPositionId())
                .setAdCount(adParams.getAdCount()).setSourceAppend(adParams.getSourceAppend()).build();
        nativeAd = new VivoNativeAd(context, params, listener == null ? null : new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                listener.onAdReady(list);
            }

            @Override
            public void onNoAD(AdError adError) {
                listener.onAdFailed(new VivoAdError(adError.getErrorMsg(), adError.getErrorCode()));
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                listener.onAdShow(nativeResponse);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                listener.onAdClick(nativeResponse);
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }
        });
    }

    public void loadAd() {
        nativeAd.load();
    }
}
