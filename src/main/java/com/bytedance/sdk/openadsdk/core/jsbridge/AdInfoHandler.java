/*
 * Answers a bridge call with a JSON snapshot of the current ad's state. The request may carry a
 * creative object and a config object. Anything missing falls back to the AdModel given at
 * construction. From these, and from the shared AdDispatcher singleton's status values, it writes
 * flags plus a nested object with the creative's URL and deep link. Any exception ends the call
 * early, and the result holds whatever keys were written before the failure.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdCreative;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.live.util.LiveSourceChecker;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Synchronous bridge task: invoke builds and returns its response on the caller's thread.
 */
public class AdInfoHandler extends SyncTask<JSONObject, JSONObject> {

    /**
     * Fallback source for the creative and config when the request omits them; it may be null.
     */
    private AdModel adData;

    public AdInfoHandler(AdModel adInfo) {
        this.adData = adInfo;
    }

    /**
     * Registers a single handler instance under one encoded name, so every call with that name
     * shares the same adData.
     */
    public static void register(RequestManager requestManager, AdModel adInfo) {
        AdInfoHandler task = new AdInfoHandler(adInfo);
        requestManager.add(decrypt_string.decrypt(new int[]{11122, 21, 23, 6, 62, 27, 4, 23, 33, 19, 19, 1, 51, 7, 6, 26, 33, 6, 19, 6, 7, 1}), task);
    }

    @Override
    public JSONObject invoke(JSONObject args, CallContext callback) throws Exception {

        JSONObject result = new JSONObject();
        AdCreative adCreative = null;
        AdConfig adConfig = null;
        String tag = decrypt_string.decrypt(new int[]{54905, 30, 21, 10, 24, 10});
        try {
            if (args != null) {
                // AdCreative.fromJson receives the result of optJSONObject, which is null when the
                // key is absent.
                adCreative = AdCreative.fromJson(args.optJSONObject(decrypt_string.decrypt(new int[]{44545, 109, 104, 119, 100, 94, 104, 111, 103, 110})));
                // The config is built only from a non-null object, so a request without it leaves
                // adConfig null and reaches the fallback below.
                JSONObject configJson = args.optJSONObject(decrypt_string.decrypt(new int[]{43449, 221, 220, 220, 201, 230, 213, 208, 215, 210}));
                if (configJson != null) {
                    adConfig = new AdConfig(configJson);
                }
            }

            // 请求未携带时，回退到广告数据
            if (adConfig == null && adData != null) {
                adConfig = adData.getAdConfig();
            }
            // If adData is null, the creative stays null and the values below are written as false.
            if (adCreative == null && adData != null) {
                adCreative = adData.getAdCreative();
            }

            result.put(decrypt_string.decrypt(new int[]{17739, 35, 42, 56, 20, 39, 34, 61, 46, 20, 56, 34, 39, 46, 37, 63, 20, 42, 62, 63, 35}), (adCreative == null ? false : adCreative.isSkippable()));
            // adConfig can still be null here when neither the request nor adData supplied one; it
            // is passed on as is.
            result.put(decrypt_string.decrypt(new int[]{54051, 75, 66, 80, 124, 74, 77, 80, 87, 66, 79, 79, 124, 71, 76, 86, 90, 74, 77}), LiveSourceChecker.isValidUrl(adConfig));
            // True only when the dispatcher's status is exactly 2.
            result.put(decrypt_string.decrypt(new int[]{33148, 20, 29, 15, 35, 16, 21, 10, 25, 35, 29, 9, 8, 20, 25, 24}), AdDispatcher.getInstance().getStatus() == 2);
            // Clickability needs two conditions: the creative must allow it, and the dispatcher's
            // click status must be 2. For example, a clickable creative with click status 1 gives
            // false, and a null creative gives false without reading the dispatcher.
            boolean isClickable = adCreative != null ? adCreative.isClickable() : false;
            if (isClickable) {
                isClickable = AdDispatcher.getInstance().getClickStatus() == 2;
            }

            result.put(decrypt_string.decrypt(new int[]{11087, 39, 46, 60, 16, 63, 35, 46, 54, 46, 45, 35, 42, 16, 46, 58, 59, 39, 16, 60, 56, 38, 59, 44, 39}), isClickable);

            // This object is always added to the result, so a missing creative yields an empty
            // object rather than an absent key.
            JSONObject creativeObject = new JSONObject();
            if (adCreative != null) {
                creativeObject.put(decrypt_string.decrypt(new int[]{13716, 245, 227, 241, 249, 241, 203, 245, 243, 230, 241, 241, 249, 241, 250, 224, 231}), adCreative.getUrl());
                creativeObject.put(decrypt_string.decrypt(new int[]{12560, 113, 103, 117, 125, 117, 79, 96, 98, 121, 102, 113, 115, 105}), adCreative.getDeepLink());
            }
            result.put(decrypt_string.decrypt(new int[]{31576, 57, 47, 61, 53, 61, 7, 57, 45, 44, 48, 7, 40, 42, 55, 44, 55, 59, 55, 52}), creativeObject);

            Logger2.debug(tag, decrypt_string.decrypt(new int[]{9826, 10, 18, 3, 17, 88, 66, 66}) + isClickable);

            return result;
        } catch (Throwable throwable) {
            // The error is only logged; the caller still gets the partially filled result from the
            // return below.
            Logger2.error(tag, decrypt_string.decrypt(new int[]{62908, 209, 217, 200, 212, 211, 216, 134}) + throwable.getMessage());
        }
        return result;
    }
}
