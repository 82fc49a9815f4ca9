package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdFailureNotifier;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.card.AdBaseView;
import com.vivo.mobilead.unified.base.card.CardAdView;

/**
 * The built-in banner: loads one banner ad and hands its card (the SDK's card view) to the media, which adds it to its
 * layout; the view reports its show, click and close.
 */
public class UnifiedVivoBannerAdPlugin extends UnifiedAdBase {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;
    private CardAdView adView;

    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 3;
    }

    @Override
    protected String getReportAdType() {
        return "banner";
    }

    @Override
    protected void onAdDataReady(final AdData adData) {
        adView = new CardAdView(activity);
        adView.bindData(adData, 1);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                report("show", adData);
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        adView.setActionListener(new AdBaseView.ActionListener() {
            @Override
            public void onAdClick(View view, AdData ad, AdClickInfo clickInfo) {
                clickAd(activity, adData);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onWidgetClick(View view, AdData ad, AdClickInfo clickInfo) {
                onAdClick(view, ad, clickInfo);
            }

            @Override
            public void onClose() {
                report("close", adData);
                removeView();
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        if (listener != null) {
            listener.onAdReady(adView);
        }
    }

    @Override
    protected void onAdError(VivoAdError error) {
        AdFailureNotifier.notifyBannerAdFailed(listener, error);
    }

    private void removeView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        removeView();
        adView = null;
    }
}
