package com.ae.ads.kuaishou.kswrap.reward;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

/**
 * Passes the Kuaishou SDK's load answers on to the media's listener, reporting each answer with the
 * scene's position id (ad type 8, as the request was reported).
 */
public class RewardVideoAdListenerWrapper implements KsLoadManager.RewardVideoAdListener {
    private final KsLoadManager.RewardVideoAdListener listener;
    private final String posId;

    public RewardVideoAdListenerWrapper(KsLoadManager.RewardVideoAdListener listener, String posId) {
        this.listener = listener;
        this.posId = posId;
    }

    @Override
    public void onError(int code, String msg) {
        ReportUtil.reportKsAdResult(posId, 8, false, code, msg);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> ad) {
        ReportUtil.reportKsAdResult(posId, 8, true, 0, null);
        if (listener != null) {
            listener.onRewardVideoAdLoad(ad);
        }
    }
}
