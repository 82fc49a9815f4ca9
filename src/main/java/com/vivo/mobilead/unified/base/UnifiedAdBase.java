package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.loader.AbstractAdLoader;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.ClickHandlerUtil;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;

/**
 * What every built-in unified ad (banner, interstitial, reward video, splash, native express,
 * float icon) does alike, on the SDK's loader: the loader requests the ad for its position and
 * loads its materials; the ready ad (or the failure) goes to the format on the main thread. The
 * loader answers the media's bidding calls; the format reports the ad's show, click and close.
 */
public abstract class UnifiedAdBase extends AbstractAdLoader {
    private static final String TAG = "UnifiedAdBase";
    /** No SDK init, no context or no position id. */
    public static final int ERROR_PARAMS = 40218;
    /** The format's view could not be built from the ad. */
    public static final int ERROR_RENDER = 40213;

    protected volatile AdData adData;
    protected volatile boolean destroyed;

    protected UnifiedAdBase(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /** The ready ad, on the main thread. */
    protected abstract void onAdDataReady(AdData adData);

    /** The load failed, on the main thread. */
    protected abstract void onAdError(VivoAdError error);

    @Override
    public void loadAd() {
        if (!VivoAdHelper.from().isInit() || context == null || adParams == null
                || TextUtils.isEmpty(adParams.getPositionId())) {
            onFailed(new AdError(ERROR_PARAMS, "SDK not initialised or no position id", reqId, null, null));
            return;
        }
        super.loadAd();
    }

    @Override
    public void onMaterialSuccess(final AdData ad) {
        super.onMaterialSuccess(ad);
        HandlerManager.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (destroyed) {
                    return;
                }
                adData = ad;
                notifyAdSuccess();
                try {
                    onAdDataReady(ad);
                } catch (RuntimeException e) {
                    VADLog.d(TAG, "view not built: " + e.getMessage());
                    onAdError(new VivoAdError("view not built: " + e.getMessage(), ERROR_RENDER));
                }
            }
        });
    }

    @Override
    public void onFailed(final AdError error) {
        super.onFailed(error);
        VADLog.d(TAG, "load failed: " + error.getErrorCode() + " " + error.getErrorMsg());
        HandlerManager.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (!destroyed) {
                    onAdError(new VivoAdError(error.getErrorMsg(), error.getErrorCode()));
                }
            }
        });
    }

    @Override
    protected void callbackBidPriceError() {
        onAdError(new VivoAdError("bid price is wrong", 40221));
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    /** Reports one event of this ad (show, click, close, reward ...). */
    protected void report(String event, AdData ad) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adType", getReportAdType());
        params.put("posId", adParams == null ? "" : String.valueOf(adParams.getPositionId()));
        params.put("reqId", reqId);
        if (ad != null) {
            params.put("adId", String.valueOf(ad.getAdId()));
            params.put("token", String.valueOf(ad.getToken()));
        }
        ReportUtil.reportEvent(event, params);
    }

    /**
     * The ad's click through the SDK's click handling: a web ad's page, an app's deep link or
     * download.
     */
    protected void clickAd(Context from, AdData ad) {
        report("click", ad);
        ClickHandlerUtil.openAd(from, ad, AdClickInfo.create(0, 0, 0, 0, true, 0));
    }
}
