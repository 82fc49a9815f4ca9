package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.ui.AdLoadListener;

/**
 * A loader driven by a format front (an express or small-card ad): the front sets its request id
 * and result listener, and can hand it an ad it already has.
 */
public interface MediatedAdUnit {
    void setReqId(String reqId);

    void setExtendCallback(AdLoadListener listener);

    void setAdReadyTime(long adReadyTime);

    boolean doGalbeTecLoad(AdData model, long timeout);
}
