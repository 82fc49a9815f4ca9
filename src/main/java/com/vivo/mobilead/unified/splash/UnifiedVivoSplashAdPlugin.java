package com.vivo.mobilead.unified.splash;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.config.AdData;
import com.vivo.ad.privacy.AdTagView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.countdown.AdDisclaimerView;
import com.vivo.mobilead.unified.base.countdown.SkipCountdownView;
import com.vivo.mobilead.util.AdDataUtil;

/**
 * The built-in splash: the ad shows in the SDK's count-down view, with its ad tag and the app ad's
 * info bar; its skip ends the splash with
 * onAdSkip, the end of the count-down with onAdTimeOver, a tap is the ad's click.
 */
public class UnifiedVivoSplashAdPlugin extends UnifiedAdBase {
    private final UnifiedVivoSplashAdListener listener;
    private boolean ended;

    public UnifiedVivoSplashAdPlugin(Context context, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(context, adParams);
        this.listener = listener;
    }

    @Override
    protected int getAdType() {
        return 1;
    }

    @Override
    protected String getReportAdType() {
        return "splash";
    }

    @Override
    protected void onAdDataReady(final AdData adData) {
        SkipCountdownView countdown = new SkipCountdownView(context, AdDataUtil.getIconUrl(adData), null, adData.getDurationSec());
        AdTagView tag = new AdTagView(context);
        tag.bind(adData, reqId, null, null);
        AdDisclaimerView appInfo = new AdDisclaimerView(context);
        appInfo.bind(adData, true, adParams.getPositionId());
        FrameLayout adView = new FrameLayout(context);
        adView.addView(countdown);
        adView.addView(tag, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        adView.addView(appInfo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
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
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAd(v.getContext(), adData);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        countdown.setOnCancelClickListener(new SkipCountdownView.CancelClickListener() {
            @Override
            public void onCancel() {
                if (!ended) {
                    ended = true;
                    report("skip", adData);
                    if (listener != null) {
                        listener.onAdSkip();
                    }
                }
            }
        });
        countdown.setOnCountdownFinishListener(new SkipCountdownView.CountdownFinishListener() {
            @Override
            public void onFinish() {
                if (!ended) {
                    ended = true;
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            }
        });
        if (listener != null) {
            listener.onAdReady(adView);
        }
    }

    @Override
    protected void onAdError(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
