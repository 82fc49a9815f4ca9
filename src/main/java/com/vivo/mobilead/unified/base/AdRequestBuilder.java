package com.vivo.mobilead.unified.base;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.net.AdListListener;
import com.vivo.mobilead.net.AdListRequest;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.util.AdConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * One unified ad request: the loader sets what it asks for, then submits the builder; call() sends
 * the ad-list request and hands the answer (or the failure) to the callback.
 */
public class AdRequestBuilder implements Callable<List<AdData>> {
    private String reqId;
    private int adType;
    private int materialType = 1;
    private String positionId;
    private String packageName;
    private long timeout;
    private int renderStyle = -1;
    private String sourceAppend;
    private int renderType = 1;
    private String deviceInfo;
    private boolean cacheEnabled = true;
    private int floorPrice = -1;
    private String wxAppId;
    private int browserVersion;
    private Map<String, String> extraParams;
    private int uiVersion = 1;
    private int adCount = 1;
    private boolean wxSupported;
    private AdLoadCallback callback;

    /** A new builder for each request. */
    public static AdRequestBuilder getInstance() {
        return new AdRequestBuilder();
    }

    public AdRequestBuilder setReqId(String reqId) {
        this.reqId = reqId;
        return this;
    }

    public AdRequestBuilder setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdRequestBuilder setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public AdRequestBuilder setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdRequestBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AdRequestBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdRequestBuilder setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
        return this;
    }

    public AdRequestBuilder setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdRequestBuilder setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public AdRequestBuilder setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public AdRequestBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public AdRequestBuilder setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public AdRequestBuilder setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public AdRequestBuilder setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    public AdRequestBuilder setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public AdRequestBuilder setUiVersion(int uiVersion) {
        this.uiVersion = uiVersion;
        return this;
    }

    public AdRequestBuilder setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdRequestBuilder setWxSupported(boolean wxSupported) {
        this.wxSupported = wxSupported;
        return this;
    }

    public AdRequestBuilder setCallback(AdLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sends the request. A reply with ads goes to onSuccess with the time left of the timeout;
     * a request error, or a request that could not be built, goes to onFailed.
     */
    @Override
    public List<AdData> call() {
        final long start = System.currentTimeMillis();
        HashMap<String, String> localParams = new HashMap<>();
        if (extraParams != null) {
            localParams.putAll(extraParams);
        }
        localParams.put("renderType", String.valueOf(renderType));
        localParams.put("renderStyle", String.valueOf(renderStyle));
        localParams.put("floorPrice", String.valueOf(floorPrice));
        localParams.put("uiVersion", String.valueOf(uiVersion));
        localParams.put("supportCache", cacheEnabled ? "1" : "0");
        localParams.put("browserVersion", String.valueOf(browserVersion));
        // The package name and network type go under the keys RequestParams.addDeviceInfo uses.
        localParams.put(decrypt_string.decrypt(new int[]{27734,55,38,38,6,55,53,61,55,49,51}), String.valueOf(packageName));
        localParams.put(decrypt_string.decrypt(new int[]{9822,61,49,48,48,59,61,42,10,39,46,59}), String.valueOf(deviceInfo));
        if (wxAppId != null) {
            localParams.put("wxAppId", wxAppId);
            localParams.put("wxSupport", wxSupported ? "1" : "0");
        }
        try {
            AdListRequest request = new AdListRequest(positionId, sourceAppend, adType, adCount, 1, 0, materialType,
                    VivoAdHelper.from().getAppId(), localParams, null, new AdListListener() {
                        @Override
                        public void onSuccess(List<AdData> ads) {
                            if (callback != null) {
                                callback.onSuccess(ads, timeout - (System.currentTimeMillis() - start));
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            if (callback != null) {
                                callback.onFailed(new AdError(code, message, reqId, null, null));
                            }
                        }
                    }, 0, -1, reqId, null, 0, AdConfig.getSdkVersion());
            return request.call();
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed(new AdError(40216, String.valueOf(e.getMessage()), reqId, null, null));
            }
            return null;
        }
    }
}
