package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.loader.AbstractAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.UnifiedAdView;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;

/**
 * The loader behind a native express front (ad type 5): once the ad's materials are in, it builds
 * the express view on the main thread and hands it to the front's listener; failures go there
 * too.
 */
public class NativeExpressAdProxy extends AbstractAdLoader {
    private final UnifiedVivoNativeExpressAdListener listener;

    public NativeExpressAdProxy(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 5;
    }

    @Override
    protected String getReportAdType() {
        return "native_express";
    }

    @Override
    protected void callbackBidPriceError() {
        if (listener != null) {
            listener.onAdFailed(new VivoAdError("bid price is wrong", 40221));
        }
    }

    /** The failure goes to the front through the extend callback (notifyAdFailed). */
    @Override
    public void onFailed(AdError error) {
        super.onFailed(error);
        notifyAdFailed(error);
    }

    @Override
    public void onMaterialSuccess(final AdData ad) {
        super.onMaterialSuccess(ad);
        HandlerManager.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                final VivoNativeExpressView expressView = new VivoNativeExpressView(context);
                UnifiedAdView adView = new UnifiedAdView(context, ad);
                adView.setListener(new UnifiedAdView.Listener() {
                    @Override
                    public void onShow() {
                        report("show", ad);
                        if (listener != null) {
                            listener.onAdShow(expressView);
                        }
                    }

                    @Override
                    public void onClick() {
                        report("click", ad);
                        if (listener != null) {
                            listener.onAdClick(expressView);
                        }
                    }

                    @Override
                    public void onClose() {
                        report("close", ad);
                        expressView.destroy();
                        if (listener != null) {
                            listener.onAdClose(expressView);
                        }
                    }
                });
                expressView.addView(adView);
                if (listener != null) {
                    listener.onAdReady(expressView);
                }
                notifyAdSuccess();
            }
        });
    }

    @Override
    public void onMaterialFailed(AdError error) {
        super.onMaterialFailed(error);
    }

    private void report(String event, AdData ad) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adId", String.valueOf(ad.getAdId()));
        params.put("posId", String.valueOf(adParams.getPositionId()));
        params.put("reqId", String.valueOf(reqId));
        ReportUtil.reportEvent(event, params);
    }
}
