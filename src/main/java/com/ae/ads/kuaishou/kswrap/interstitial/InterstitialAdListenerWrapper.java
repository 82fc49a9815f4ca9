package com.ae.ads.kuaishou.kswrap.interstitial;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

/**
 * Passes the Kuaishou SDK's load answers on to the media's listener, reporting each answer with the
 * scene's position id (ad type 13, as the request was reported).
 */
public class InterstitialAdListenerWrapper implements KsLoadManager.InterstitialAdListener {
    private final KsLoadManager.InterstitialAdListener listener;
    private final String posId;

    public InterstitialAdListenerWrapper(KsLoadManager.InterstitialAdListener listener, String posId) {
        this.listener = listener;
        this.posId = posId;
    }

    @Override
    public void onError(int code, String msg) {
        ReportUtil.reportKsAdResult(posId, 13, false, code, msg);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> ad) {
        ReportUtil.reportKsAdResult(posId, 13, true, 0, null);
        if (listener != null) {
            listener.onInterstitialAdLoad(ad);
        }
    }
}
