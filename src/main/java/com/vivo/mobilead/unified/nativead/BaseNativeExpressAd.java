package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdResponseItem;

/**
 * A native express ad front: it loads through its loader and answers the media's listener once
 * with the ready express view or the failure.
 */
public abstract class BaseNativeExpressAd {
    protected final Context context;
    protected final AdParams adParams;
    protected Object adListener;
    protected VivoNativeExpressView expressView;

    public BaseNativeExpressAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    public void setAdListener(UnifiedVivoNativeExpressAdListener adListener) {
        this.adListener = adListener;
    }

    public VivoNativeExpressView getExpressView() {
        return expressView;
    }

    public abstract void setRequestId(String reqId);

    public abstract void loadAd();

    public abstract void doAdLoad(AdData adData, long adReadyTime);

    public abstract void setAdReadyTime(long adReadyTime);

    /**
     * A successful result with a ready view reports it ready; anything else reports the failure
     * with the result's code and message.
     */
    protected void handleLoadResult(AdResponseItem result) {
        if (!(adListener instanceof UnifiedVivoNativeExpressAdListener) || result == null) {
            return;
        }
        UnifiedVivoNativeExpressAdListener listener = (UnifiedVivoNativeExpressAdListener) adListener;
        if (result.isValid() && expressView != null) {
            listener.onAdReady(expressView);
        } else {
            listener.onAdFailed(new VivoAdError(result.getErrorMsg(), result.getErrorCode()));
        }
    }
}
