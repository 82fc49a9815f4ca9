/*
 * Turns a route request into an ad request and reports the outcome through the context's router.
 * handle resolves the ad type from the request's module and reads the application id from the
 * params. buildRequest then fills an AdRequestParams, using defaults for missing or non-positive
 * values, and loadAd sends it through ApiRequester. The listener posts a SUCCESS or FAILURE
 * ActionEvent to the router. Any throwable while building or sending is logged and turned into a
 * FAILURE event with a fixed message. One shared instance is created lazily through a holder
 * class.
 */
package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.router.ActionEvent;
import com.qq.e.comm.plugin.router.LegacyRouter;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.error.AdError2;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ApiRequester;
import com.qq.e.comm.plugin.stats.AdRequestBuilder;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.stats.AdSize;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadAdHandler extends ActionHandler2 {
    /**
     * Private, so instances are obtained through getInstance.
     */
    private LoadAdHandler() {
    }

    /**
     * Every value is read with optString, optJSONObject or optInt, so absent keys give an empty
     * string, null or 0, and the numeric ones then fall into the defaults below.
     */
    private AdRequestParams buildRequest(AdType adType, final JSONObject params, String appId) {
        String token = params.optString(decrypt_string.decrypt(new int[]{57744, 250, 227, 230, 245, 226}));
        JSONObject reportParams = params.optJSONObject(decrypt_string.decrypt(new int[]{21532, 121, 100, 104, 110, 121, 109}));
        int adTypeValue = params.optInt(decrypt_string.decrypt(new int[]{23249, 176, 181, 161, 190, 162, 178, 190, 164, 191, 165}));
        int width = params.optInt(decrypt_string.decrypt(new int[]{10533, 70, 74, 80, 75, 81}));
        int duration = params.optInt(decrypt_string.decrypt(new int[]{47455, 47, 48, 44, 40}));
        int retryCount = params.optInt(decrypt_string.decrypt(new int[]{30952, 152, 135, 155, 128}));
        AdRequestParams adRequestParams = new AdRequestParams();
        adRequestParams.setReportParams(reportParams);
        // A type value of 0 or below, including a missing key, becomes 1.
        if (adTypeValue <= 0) {
            adTypeValue = 1;
        }
        adRequestParams.setAdType(adTypeValue);
        // A missing or non-positive width takes the ad type's default width.
        if (width <= 0) {
            width = adType.getDefaultWidth();
        }
        adRequestParams.setAdWidth(width);
        adRequestParams.setAppId(appId);
        // Without both values the size config for this ad type is used
        if (duration <= 0 || retryCount <= 0) {
            // Both values are replaced together even when only one was missing. For example,
            // duration 30 with retry count 0 still takes both from the selected size: its width
            // becomes the duration and its height the retry count.
            AdSize selectSizeType = AdRequestBuilder.selectSizeType(adType, PluginManager.getInstance().getPluginInfo().getScreenWidth());
            duration = selectSizeType.getWidth();
            retryCount = selectSizeType.getHeight();
        }
        adRequestParams.setDuration(duration);
        adRequestParams.setRetryCount(retryCount);
        // The ad height is set to 2 whatever the params contain.
        adRequestParams.setAdHeight(2);
        adRequestParams.setSlotConfig(adType);
        adRequestParams.setToken(token);
        return adRequestParams;
    }

    private void loadAd(final PluginContext2 pluginContext, final RouteRequest routeRequest, String appId, AdRequestParams adRequestParams) throws JSONException {
        // The cast assumes the context's router is a LegacyRouter. Any other router type throws
        // ClassCastException here, which the try in handle catches and reports as FAILURE.
        ApiRequester.requestAd(adRequestParams, new AdRequest(((LegacyRouter) pluginContext.getRouter()).getDelegate().getAdType(), appId), new ApiRequester.ApiListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // The result JSON is forwarded as its string form in the SUCCESS event.
                pluginContext.getRouter().evaluateResult(new ActionEvent(routeRequest, ActionEvent.EventType.SUCCESS, result.toString()));
            }

            @Override
            public void onFailure(AdError2 adError) {
                // Only the error code goes back, wrapped in a JSON object under a single key.
                Map<String, Object> hashMap = new HashMap<>();
                Integer errorCode = adError.getErrorCode();
                hashMap.put(decrypt_string.decrypt(new int[]{39673, 156, 139, 139, 150, 139, 186, 150, 157, 156}), errorCode);
                pluginContext.getRouter().evaluateResult(new ActionEvent(routeRequest, ActionEvent.EventType.FAILURE, new JSONObject(hashMap)));
            }
        });
    }

    /**
     * Lazy holder idiom: the JVM initializes SingletonHolder, and so the instance, on the first
     * call, and class initialization makes this thread-safe.
     */
    public static LoadAdHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{45730, 206, 205, 195, 198, 227, 230});
    }

    @Override
    public void handle(PluginContext2 pluginContext, RouteRequest routeRequest) {
        // The module name selects the ad type. An unknown module is only logged, and no event is
        // posted to the router.
        String module = routeRequest.getModule();
        AdType adType = AdType.fromName(module);
        if (adType == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{64917, 249, 250, 244, 241, 212, 209, 181, 226, 252, 225, 253, 181, 240, 231, 231, 250, 231, 181, 230, 240, 231, 227, 252, 246, 240, 189, 244, 241, 225, 236, 229, 240, 188}) + module);
            return;
        }
        JSONObject params = routeRequest.getParams();
        // Null params are also only logged, so the router gets no event in that case either.
        if (params != null) {
            try {
                String appId = params.optString(decrypt_string.decrypt(new int[]{15093, 133, 154, 134, 156, 145}));
                loadAd(pluginContext, routeRequest, appId, buildRequest(adType, params, appId));
            } catch (Throwable throwable) {
                StringBuilder sb = new StringBuilder();
                sb.append(decrypt_string.decrypt(new int[]{56371, 118, 75, 80, 86, 67, 71, 90, 92, 93, 19, 92, 80, 80, 70, 65, 65, 86, 87, 19, 68, 91, 90, 95, 86, 19, 127, 92, 82, 87, 90, 93, 84, 19, 114, 119, 31, 65, 86, 66, 70, 86, 64, 71, 14}));
                sb.append(routeRequest);
                Logger2.error(sb.toString(), throwable);
                pluginContext.getRouter().evaluateResult(new ActionEvent(routeRequest, ActionEvent.EventType.FAILURE, decrypt_string.decrypt(new int[]{256, 69, 120, 99, 101, 112, 116, 105, 111, 110, 32, 111, 99, 99, 117, 114, 114, 101, 100, 32, 119, 104, 101, 110, 32, 102, 101, 116, 99, 104, 105, 110, 103, 32, 97, 100})));
            }
        } else {
            Logger2.debug(decrypt_string.decrypt(new int[]{20608, 208, 225, 242, 225, 207, 226, 234, 160, 243, 232, 239, 245, 236, 228, 160, 238, 239, 244, 160, 226, 229, 160, 238, 245, 236, 236, 160, 247, 232, 233, 236, 229, 160, 236, 239, 225, 228, 193, 196}));
        }
    }

    private static final class SingletonHolder {
        static final LoadAdHandler INSTANCE = new LoadAdHandler();
    }
}
