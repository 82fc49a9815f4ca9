package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.loader.AbstractAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.card.AdBaseView;
import com.vivo.mobilead.unified.base.card.CardAdView;
import com.vivo.mobilead.util.ClickHandlerUtil;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;

/**
 * The loader behind a native express front (ad type 5): once the ad's materials are in, it builds
 * the express view (the SDK's card view) on the main thread and hands it to the front's listener; failures go there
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
                CardAdView adView = new CardAdView(context);
                try {
                    adView.bindData(ad, 1);
                } catch (RuntimeException e) {
                    onFailed(new AdError(40213, "view not built: " + e.getMessage(), reqId, ad.getToken(), ad.getShowPriority()));
                    return;
                }
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        report("show", ad);
                        if (listener != null) {
                            listener.onAdShow(expressView);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                adView.setActionListener(new AdBaseView.ActionListener() {
                    @Override
                    public void onAdClick(View view, AdData adData, AdClickInfo clickInfo) {
                        report("click", ad);
                        ClickHandlerUtil.openAd(context, ad, clickInfo);
                        if (listener != null) {
                            listener.onAdClick(expressView);
                        }
                    }

                    @Override
                    public void onWidgetClick(View view, AdData adData, AdClickInfo clickInfo) {
                        onAdClick(view, adData, clickInfo);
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
