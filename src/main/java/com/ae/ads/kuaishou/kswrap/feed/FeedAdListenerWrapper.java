package com.ae.ads.kuaishou.kswrap.feed;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

/**
 * Passes the Kuaishou SDK's load answers on to the media's listener, reporting each answer with the
 * scene's position id (ad type 10, as the request was reported).
 */
public class FeedAdListenerWrapper implements KsLoadManager.FeedAdListener {
    private final KsLoadManager.FeedAdListener listener;
    private final String posId;

    public FeedAdListenerWrapper(KsLoadManager.FeedAdListener listener, String posId) {
        this.listener = listener;
        this.posId = posId;
    }

    @Override
    public void onError(int code, String msg) {
        ReportUtil.reportKsAdResult(posId, 10, false, code, msg);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> ad) {
        ReportUtil.reportKsAdResult(posId, 10, true, 0, null);
        if (listener != null) {
            listener.onFeedAdLoad(ad);
        }
    }
}
