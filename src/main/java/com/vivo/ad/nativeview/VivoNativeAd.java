package com.vivo.ad.nativeview;

import android.content.Context;

import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ad loader: each ad of the reply becomes a NativeResponse for the media; an empty
 * reply or a failed request is onNoAD.
 */
public class VivoNativeAd extends NativeAdAbstract {

    public VivoNativeAd(Context context, NativeAdParams adParams, NativeAdListener listener) {
        super(context, adParams, listener);
    }

    @Override
    public void load() {
        request();
    }

    @Override
    public void onAdLoaded(List<AdData> adDataList) {
        List<NativeResponse> responses = new ArrayList<>();
        if (adDataList != null) {
            for (AdData adData : adDataList) {
                if (adData != null) {
                    responses.add(new VivoNativeResponse(adData, listener));
                }
            }
        }
        if (responses.isEmpty()) {
            onAdFailed(new AdError(40218, "no ad in the reply", reqId, null, null));
        } else if (listener != null) {
            listener.onADLoaded(responses);
        }
    }

    @Override
    protected void onAdFailed(AdError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
    }
}
