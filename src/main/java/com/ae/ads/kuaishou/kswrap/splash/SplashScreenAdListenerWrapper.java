package com.ae.ads.kuaishou.kswrap.splash;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Passes the Kuaishou SDK's load answers on to the media's listener, reporting each answer with the
 * scene's position id (ad type 7, as the request was reported).
 */
public class SplashScreenAdListenerWrapper implements KsLoadManager.SplashScreenAdListener {
    private final KsLoadManager.SplashScreenAdListener listener;
    private final String posId;

    public SplashScreenAdListenerWrapper(KsLoadManager.SplashScreenAdListener listener, String posId) {
        this.listener = listener;
        this.posId = posId;
    }

    @Override
    public void onError(int code, String msg) {
        ReportUtil.reportKsAdResult(posId, 7, false, code, msg);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        ReportUtil.reportKsAdResult(posId, 7, true, 0, null);
        if (listener != null) {
            listener.onSplashScreenAdLoad(ad);
        }
    }
}
