package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.util.AdLoaderHelper;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * What every built-in unified ad (banner, interstitial, reward video, splash, native express,
 * float icon) does alike: it requests one ad for its position, hands the first ad of the reply (or
 * the failure) to the format on the main thread, answers the media's bidding calls and reports
 * the ad's show, click and close.
 */
public abstract class UnifiedAdBase implements AdLoadCallback, IBidding {
    private static final String TAG = "UnifiedAdBase";
    /** No SDK init, no context or no position id. */
    public static final int ERROR_PARAMS = 40218;

    protected final Context context;
    protected final AdParams adParams;
    protected final String reqId = UUID.randomUUID().toString().replace("-", "");
    protected volatile AdData adData;
    protected volatile boolean destroyed;
    private volatile boolean bidReported;

    protected UnifiedAdBase(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    /** The ad type the request names. */
    protected abstract int getAdType();

    /** The ad type the reports name. */
    protected abstract String getReportAdType();

    /** The first ad of the reply, on the main thread. */
    protected abstract void onAdDataReady(AdData adData);

    /** The load failed, on the main thread. */
    protected abstract void onAdError(VivoAdError error);

    public void loadAd() {
        if (!VivoAdHelper.from().isInit() || context == null || adParams == null
                || TextUtils.isEmpty(adParams.getPositionId())) {
            onFailed(new AdError(ERROR_PARAMS, "SDK not initialised or no position id", reqId, null, null));
            return;
        }
        AdLoaderHelper.submit(AdRequestBuilder.getInstance().setReqId(reqId).setAdType(getAdType())
                .setPositionId(adParams.getPositionId()).setPackageName(context.getPackageName())
                .setSourceAppend(adParams.getSourceAppend()).setFloorPrice(adParams.getFloorPrice())
                .setWxAppId(adParams.getWxAppId()).setAdCount(adParams.getAdCount())
                .setTimeout(adParams.getFetchTimeout()).setCallback(this));
    }

    @Override
    public void onSuccess(final List<AdData> models, long timeout) {
        if (models == null || models.isEmpty() || models.get(0) == null) {
            onFailed(new AdError(ERROR_PARAMS, "no ad in the reply", reqId, null, null));
            return;
        }
        HandlerManager.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (destroyed) {
                    return;
                }
                AdData ad = models.get(0);
                ad.setReadyTime(System.currentTimeMillis());
                adData = ad;
                report("response", ad);
                onAdDataReady(ad);
            }
        });
    }

    @Override
    public void onFailed(final AdError error) {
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
    public void onMaterialSuccess(AdData ad) {
    }

    @Override
    public void onMaterialFailed(AdError error) {
        onFailed(error);
    }

    /** Error codes: -2001 no ad yet, -2002 not a bidding ad, -2003 negative price. */
    @Override
    public int getPrice() {
        AdData ad = adData;
        if (ad == null) {
            return -2001;
        } else if (ad.getBidMode() == 0) {
            return -2002;
        } else if (ad.getPrice() < 0) {
            return -2003;
        }
        return ad.getPrice();
    }

    @Override
    public String getPriceLevel() {
        AdData ad = adData;
        return ad != null && ad.getPriceLevel() != null ? ad.getPriceLevel() : "";
    }

    /** Bid mode 2 takes the media's price when it lies in (0, ad price]; bid mode 1 keeps the ad's own price. */
    @Override
    public void sendWinNotification(int price) {
        AdData ad = adData;
        if (ad == null || ad.getBidMode() == 0 || bidReported) {
            return;
        }
        if (ad.getBidMode() == 2) {
            if (price > 0 && price <= ad.getPrice()) {
                ad.setWinPrice(price);
            }
        } else {
            price = ad.getPrice();
            ad.setWinPrice(price);
        }
        reportBid(ad, true, price, 0);
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason, int adnId, String currency) {
        AdData ad = adData;
        if (ad == null || ad.getBidMode() == 0 || bidReported) {
            return;
        }
        reportBid(ad, false, winPrice, lossReason);
    }

    private void reportBid(AdData ad, boolean win, int price, int lossReason) {
        bidReported = true;
        HashMap<String, String> params = params(ad);
        params.put("win", win ? "1" : "0");
        params.put("price", String.valueOf(price));
        params.put("lossReason", String.valueOf(lossReason));
        ReportUtil.reportEvent("bid", params);
    }

    public void destroy() {
        destroyed = true;
    }

    /** Reports one event of this ad (show, click, close, reward ...). */
    protected void report(String event, AdData ad) {
        ReportUtil.reportEvent(event, params(ad));
    }

    private HashMap<String, String> params(AdData ad) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adType", getReportAdType());
        params.put("posId", adParams == null ? "" : String.valueOf(adParams.getPositionId()));
        params.put("reqId", reqId);
        if (ad != null) {
            params.put("adId", String.valueOf(ad.getAdId()));
            params.put("token", String.valueOf(ad.getToken()));
        }
        return params;
    }

    /** Opens the ad's landing page, if it has one. */
    protected void openLanding(Context from, AdData ad) {
        String url = ad == null ? null : !TextUtils.isEmpty(ad.getLandingPage()) ? ad.getLandingPage() : ad.getLandingUrl();
        if (TextUtils.isEmpty(url) || from == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        } catch (Exception e) {
            VADLog.d(TAG, "landing page not opened: " + e.getMessage());
        }
    }
}
