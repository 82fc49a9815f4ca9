package com.ae.ads.kuaishou.kswrap.fullscreen;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

/**
 * Passes the Kuaishou SDK's load answers on to the media's listener, reporting each answer with the
 * scene's position id (ad type 9, as the request was reported).
 */
public class FullScreenVideoAdListenerWrapper implements KsLoadManager.FullScreenVideoAdListener {
    private final KsLoadManager.FullScreenVideoAdListener listener;
    private final String posId;

    public FullScreenVideoAdListenerWrapper(KsLoadManager.FullScreenVideoAdListener listener, String posId) {
        this.listener = listener;
        this.posId = posId;
    }

    @Override
    public void onError(int code, String msg) {
        ReportUtil.reportKsAdResult(posId, 9, false, code, msg);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ad) {
        ReportUtil.reportKsAdResult(posId, 9, true, 0, null);
        if (listener != null) {
            listener.onFullScreenVideoAdLoad(ad);
        }
    }
}
