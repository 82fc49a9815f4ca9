package com.vivo.ad;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.util.AdLoaderHelper;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.UUID;

/**
 * Base of the native ad loaders: requests the ads of the native position and hands the reply, or
 * the failure, to the loader on the main thread.
 */
public abstract class AdLoader implements AdLoadCallback {
    /** The request's ad type for native ads. */
    protected static final int NATIVE_AD_TYPE = 5;

    protected final Context context;
    protected final NativeAdParams adParams;
    protected final String reqId = UUID.randomUUID().toString().replace("-", "");

    public AdLoader(Context context, NativeAdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    /** The ad type the reports name. */
    protected abstract String getAdType();

    public abstract void onAdLoaded(List<AdData> adDataList);

    /** The request failed, on the main thread. */
    protected abstract void onAdFailed(AdError error);

    /** Sends the request; without SDK init or position id it fails at once with 40218. */
    protected void request() {
        if (!VivoAdHelper.from().isInit() || context == null || adParams == null
                || TextUtils.isEmpty(adParams.getPositionId())) {
            onFailed(new AdError(40218, "SDK not initialised or no position id", reqId, null, null));
            return;
        }
        AdLoaderHelper.submit(AdRequestBuilder.getInstance().setReqId(reqId).setAdType(NATIVE_AD_TYPE)
                .setPositionId(adParams.getPositionId()).setPackageName(context.getPackageName())
                .setSourceAppend(adParams.getSourceAppend()).setAdCount(adParams.getAdCount()).setCallback(this));
    }

    @Override
    public void onSuccess(final List<AdData> models, long timeout) {
        HandlerManager.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                onAdLoaded(models);
            }
        });
    }

    @Override
    public void onFailed(final AdError error) {
        HandlerManager.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                onAdFailed(error);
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
}
