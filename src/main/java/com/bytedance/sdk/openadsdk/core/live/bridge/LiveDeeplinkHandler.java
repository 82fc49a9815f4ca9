/*
 * Routes live-room ad clicks through a bridge object inherited from BaseLiveHandler: it builds an
 * open URL from ad and config data, asks the bridge to open it and reports the outcome. handle
 * first checks the model with handleClick and the readiness that getStatus reports. It then lets
 * buildUrl call buildParams to assemble query parameters and join them onto a fixed base URI. The
 * query methods getStatus, getPlayedTime, getAdMode, getLiveId, reportSession and checkValue each
 * send bridge call 3 with their own sub-code in slot 0, and fall back to a default when the bridge
 * is absent, throws or answers with an unexpected type. Events flow from onEvent to sendEvent,
 * which reuses buildParams and forwards a JSON payload through bridge call 4.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SdkSettings;
import com.bytedance.sdk.openadsdk.core.live.LiveUriUtils;
import com.bytedance.sdk.openadsdk.core.live.launch.DeepLinkLauncher;
import com.bytedance.sdk.openadsdk.core.video.live.LiveInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.live.VideoReportUtils;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveDeeplinkHandler extends BaseLiveHandler {

    private static final String TAG = decrypt_string.decrypt(new int[]{12152, 44, 44, 52, 17, 14, 29, 43, 60, 19, 58, 10, 17, 28, 31, 29});
    @Override
    public boolean isAvailable(AdModel model) {
        // Both conditions must hold: handleClick accepts the model and a bridge exists. handle
        // repeats the same model check before doing anything else.
        return handleClick(model) && bridge != null;
    }

    @Override
    public int handle(Context context, AdModel model, Map<String, Object> mutableParams) {
        // -1 means nothing was attempted, and no event is reported on these early exits, unlike
        // the not-ready path below.
        if (context == null || model == null) return -1;
        if (!handleClick(model)) {
            Logger2.log(TAG, decrypt_string.decrypt(new int[]{39395, 142, 130, 151, 130, 195, 139, 130, 144, 195, 141, 140, 151, 195, 143, 134, 195, 147, 145, 140, 147, 134, 145, 151, 154}));
            return -1;
        }
        // With no map the fallback is a fixed constant. A map without that key yields null, and a
        // value of another type fails the String cast with ClassCastException.
        String fallbackUrl = mutableParams != null ? (String) mutableParams.get(decrypt_string.decrypt(new int[]{59227, 62, 45, 62, 53, 47, 4, 47, 58, 60})) : decrypt_string.decrypt(new int[]{25873});

        int materialType = model.getAdType();

        // getStatus returns 0 when the bridge is null, so a missing bridge also ends here. The
        // report gets status 1 and a code of 1 for material type 7, else 2; for example, type 3
        // reports (model, url, 3, 1, 2) and handle returns 1.
        if (!isStateReady()) {
            reportEvent(model, fallbackUrl, materialType, 1, materialType == 7 ? 1 : 2);
            return 1;
        }
        // Starts at 1 so that, if the bridge branch is skipped, the caller sees the same value as
        // the not-ready return.
        int callResult = 1;
        // code passed to the report, separate from the returned bridge result
        int reportCode;
        if (bridge != null) {
            reportCode = 0;
            // Bridge call 0 receives the full URL from buildUrl; its Integer answer is unboxed
            // with intValue, so the bridge must return a non-null value here.
            callResult = bridge.call(0, BridgeParams.create()
                    .put(0, buildUrl(model, mutableParams))
                    .build(), Integer.class).intValue();

            if (callResult == 0) {
                // Only when the bridge accepted the URL with 0 and isSpecialAd agrees does the
                // handler also try a direct deep link. openDeepLink's return becomes the report
                // code, and only 0 goes on to DeepLinkLauncher with the fallback URL.
                if (isSpecialAd(model, callResult)) {
                    reportCode = openDeepLink(model);
                    if (reportCode == 0) {
                        // A launcher failure is reported as code 3 but leaves callResult at 0, so
                        // handle still returns 0 to its caller.
                        try {
                            new DeepLinkLauncher()
                                    .setFallbackUrl(fallbackUrl)
                                    .launch(context, model);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportCode = 3;
                        }
                    }
                }
            } else {
                // A non-zero bridge answer is reported as 3 and is also returned unchanged from
                // handle.
                reportCode = 3;
            }

            Logger2.log(TAG, callResult == 0 ? decrypt_string.decrypt(new int[]{10249, 101, 108, 41, 102, 121, 108, 103, 101, 96, 127, 41, 122, 124, 106, 106}) : decrypt_string.decrypt(new int[]{34366, 93, 95, 82, 82, 108, 4, 30}) + callResult);
        } else {
            reportCode = 1;
        }

        // Here the fourth argument is the material type itself, whereas the not-ready path passes
        // 1 in that position.
        reportEvent(model, fallbackUrl, materialType, materialType, reportCode);
        return callResult;
    }

    @Override
    public int handleFallback(Context context, AdModel model, Map<String, Object> mutableParams) {
        // No fallback action exists for this handler; -1 is the same value handle uses for nothing
        // attempted.
        return -1;
    }

    @Override
    protected boolean shouldSkipConfirm() {
        // true means the confirmation step is skipped for this handler.
        return true;
    }

    /**
     * Returns the fixed default string when the model is null or when parsing or appending throws;
     * otherwise returns the base URI with every buildParams entry appended.
     */
    private String buildUrl(AdModel model, Map<String, Object> mutableParams) {
        String mTag = decrypt_string.decrypt(new int[]{16652, 88, 88, 64, 101, 122, 105, 95, 72, 103, 78, 126, 101, 104, 107, 105});

        String defaultUrl = decrypt_string.decrypt(new int[]{32144});

        if (model == null) return defaultUrl;

        // 参数构造
        Map<String, String> liveParams = buildParams(model, mutableParams);

        // 拼接 url
        String baseUrl = decrypt_string.decrypt(new int[]{1047, 100, 100, 123, 120, 116, 118, 123}) + decrypt_string.decrypt(new int[]{18053, 191, 170, 170}) + decrypt_string.decrypt(new int[]{60741, 50, 32, 39, 38, 36, 54, 49, 26, 55, 42, 42, 40});

        try {
            // The base URI is joined from three constant pieces, and LiveUriUtils.appendParams
            // adds the map entries; the resulting string is what bridge call 0 receives in handle.
            Uri baseUri = Uri.parse(baseUrl);
            String openUrl = LiveUriUtils.appendParams(baseUri, liveParams).toString();

            Logger2.log(mTag, decrypt_string.decrypt(new int[]{44426, 230, 227, 228, 225, 176, 170}) + openUrl);
            return openUrl;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(mTag, decrypt_string.decrypt(new int[]{60141, 129, 132, 131, 134, 215, 205, 131, 152, 129, 129}));
        }
        return defaultUrl;
    }

    /**
     * Public, and used by buildUrl with the caller's map and by sendEvent with null. Keys are
     * filled in stages, and a later put with the same key overwrites an earlier one. A null model
     * yields an empty map.
     */
    public Map<String, String> buildParams(AdModel model, Map<String, Object> mutableParams) {
        final String KEY_COPIED_PARAM = decrypt_string.decrypt(new int[]{9942, 164, 179, 167, 163, 179, 165, 162, 137, 191, 178});
        final String KEY_NON_EMPTY_PARAM = decrypt_string.decrypt(new int[]{48293, 213, 196, 203, 194, 201, 192, 250, 201, 204, 211, 192, 250, 215, 202, 202, 200, 250, 193, 196, 209, 196});
        final String KEY_TARGET_PARAM = decrypt_string.decrypt(new int[]{48073, 166, 190, 167, 172, 187, 150, 166, 185, 172, 167, 150, 160, 173});
        final String KEY_NESTED_JSON = decrypt_string.decrypt(new int[]{15709, 49, 50, 58, 2, 56, 37, 41, 47, 60});

        Map<String, String> extraParams = new HashMap<>();

        if (model == null) return extraParams;

        String requestId = model.getRequestId();
        // The request id is stored even when it is null or empty.
        extraParams.put(decrypt_string.decrypt(new int[]{59523, 241, 236, 236, 238, 220, 234, 231}), requestId);

        // Bridge calls 1 and 2 both take the material type from AppLaunchUtils, and call 2 also
        // takes the live-enabled flag. Their String answers are stored as they come; without a
        // bridge, neither key is present.
        if (bridge != null) {
            int materialType = AppLaunchUtils.getMaterialType(model);
            String requestType = bridge.call(1, BridgeParams.create()
                    .put(0, materialType)
                    .build(), String.class);

            String liveEnable = bridge.call(2, BridgeParams.create()
                    .put(0, materialType)
                    .put(1, VideoReportUtils.isLiveEnabled(model))
                    .build(), String.class);

            extraParams.put(decrypt_string.decrypt(new int[]{3348, 113, 122, 96, 113, 102, 75, 114, 102, 123, 121, 75, 121, 113, 102, 115, 113}), requestType);
            extraParams.put(decrypt_string.decrypt(new int[]{3529, 172, 167, 189, 172, 187, 150, 164, 172, 189, 161, 166, 173}), liveEnable);
        }

        extraParams.put(decrypt_string.decrypt(new int[]{57522, 218, 221, 193, 198}), decrypt_string.decrypt(new int[]{16262, 231, 241, 227, 235, 227}));
        extraParams.put(decrypt_string.decrypt(new int[]{16580, 173, 183, 155, 171, 176, 172, 161, 182, 155, 167, 172, 165, 170, 170, 161, 168}), decrypt_string.decrypt(new int[]{41965, 152, 131, 132, 130, 131, 178, 140, 137}));

        // mergeJson combines the landing URL with the caller's map; a null or empty result adds no
        // entry.
        String extraJsonStr = mergeJson(model, model.getLandingUrl(), mutableParams);
        if (!TextUtils.isEmpty(extraJsonStr)) {
            extraParams.put(decrypt_string.decrypt(new int[]{47903, 122, 124, 112, 114, 64, 115, 118, 105, 122, 64, 111, 126, 109, 126, 114, 108}), extraJsonStr);
        }

        AdConfig config = model.getConfig();
        // Everything below depends on the config's full URL. Errors are caught for the block as a
        // whole, so keys put before a failure stay in the map and later ones are skipped.
        if (config != null && !TextUtils.isEmpty(config.getFullUrl())) {
            try {
                Uri fullUri = Uri.parse(config.getFullUrl());

                final String KEY_JSON_QUERY = decrypt_string.decrypt(new int[]{29118, 223, 218, 225, 218, 223, 202, 223, 225, 206, 223, 204, 223, 211, 205});
                final String KEY_NESTED_FROM_JSON = decrypt_string.decrypt(new int[]{56128, 33, 36, 31, 37, 54, 37, 46, 52, 31, 33, 41, 36});
                final String KEY_JSON_FIELD = decrypt_string.decrypt(new int[]{9877, 244, 252, 241});
                final String KEY_NESTED_FIRST_URI_VALUE = decrypt_string.decrypt(new int[]{27788, 237, 232, 211, 233, 250, 233, 226, 248, 211, 255, 227, 249, 254, 239, 233});
                final String KEY_FIRST_URI_PARAM = decrypt_string.decrypt(new int[]{50891, 184, 164, 190, 185, 168, 174});
                final String KEY_NESTED_SECOND_URI_VALUE = decrypt_string.decrypt(new int[]{42024, 73, 76, 119, 77, 94, 77, 70, 92, 119, 79, 76, 119, 68, 73, 74, 77, 68});
                final String KEY_SECOND_URI_PARAM = decrypt_string.decrypt(new int[]{27603, 180, 183, 140, 191, 178, 177, 182, 191});
                final String KEY_NESTED_THIRD_URI_VALUE = decrypt_string.decrypt(new int[]{13711, 238, 235, 208, 234, 249, 234, 225, 251, 208, 250, 225, 230, 224, 225, 208, 250, 252, 234, 253, 208, 230, 235});
                final String KEY_THIRD_URI_PARAM = decrypt_string.decrypt(new int[]{7479, 66, 89, 94, 88, 89, 104, 66, 68, 82, 69, 104, 94, 83});
                final String KEY_NESTED_APP_ID = decrypt_string.decrypt(new int[]{43377, 16, 21, 46, 20, 7, 20, 31, 5, 46, 16, 1, 1, 46, 2, 24, 5, 20, 24, 21});
                final String KEY_NESTED_FLAG = decrypt_string.decrypt(new int[]{57641, 72, 77, 118, 76, 95, 76, 71, 93, 118, 69, 64, 95, 76, 118, 93, 80, 89, 76});
                final String VALUE_NESTED_FLAG = decrypt_string.decrypt(new int[]{34087, 22});

                // The JSON comes from one query parameter of the full URL. If that value is absent
                // or not a JSON object, the constructor throws and the catch ends the block before
                // any config-derived key is added.
                JSONObject queryJson = new JSONObject(fullUri.getQueryParameter(KEY_JSON_QUERY));

                String nestedJsonStr = queryJson.optString(KEY_NESTED_JSON);

                JSONObject finalJson = new JSONObject();

                // A present nested string is parsed, then enriched with one field of the query
                // JSON, three URI parameters, the app id from SdkSettings and a constant flag. It
                // is stored both as its own entry and inside finalJson. A malformed nested string
                // throws and skips the rest of the block.
                if (!TextUtils.isEmpty(nestedJsonStr)) {
                    JSONObject nestedJson = new JSONObject(nestedJsonStr);
                    nestedJson.put(KEY_NESTED_FROM_JSON, queryJson.optString(KEY_JSON_FIELD));
                    nestedJson.put(KEY_NESTED_FIRST_URI_VALUE, LiveUriUtils.getParam(fullUri, KEY_FIRST_URI_PARAM));
                    nestedJson.put(KEY_NESTED_SECOND_URI_VALUE, LiveUriUtils.getParam(fullUri, KEY_SECOND_URI_PARAM));
                    nestedJson.put(KEY_NESTED_THIRD_URI_VALUE, LiveUriUtils.getParam(fullUri, KEY_THIRD_URI_PARAM));
                    nestedJson.put(KEY_NESTED_APP_ID, SdkSettings.getInstance().getAppId());
                    nestedJson.put(KEY_NESTED_FLAG, VALUE_NESTED_FLAG);

                    extraParams.put(KEY_NESTED_JSON, nestedJson.toString());
                    finalJson.put(KEY_NESTED_JSON, nestedJson.toString());
                }

                final String KEY_JSON_SOURCE = decrypt_string.decrypt(new int[]{1743, 172, 166, 171});
                final String KEY_SOURCE_JSON = decrypt_string.decrypt(new int[]{24450, 225, 240, 231, 227, 246, 235, 244, 231, 203, 198});
                final String KEY_SOURCE_PARAM = decrypt_string.decrypt(new int[]{21330, 49, 32, 55, 51, 38, 59, 36, 55, 13, 59, 54});
                final String KEY_SUMMARY_JSON = decrypt_string.decrypt(new int[]{63502, 71, 75, 93, 66, 103, 120, 107, 75, 104, 104, 107, 109, 122, 79, 106, 90, 124, 111, 109, 101, 75, 118, 122, 124, 111, 93, 107, 124, 120, 103, 109, 107, 69, 107, 119});

                String sourceValue = queryJson.optString(KEY_JSON_SOURCE);
                finalJson.put(KEY_SOURCE_JSON, sourceValue);
                extraParams.put(KEY_SOURCE_PARAM, sourceValue);

                // finalJson is serialized at this point, after the nested and source entries, so
                // the summary holds at most those two keys.
                extraParams.put(KEY_SUMMARY_JSON, finalJson.toString());
                String targetValue = LiveUriUtils.getParam(fullUri, KEY_TARGET_PARAM);

                // A null or empty primary target parameter is replaced by the value of a second
                // URI parameter, which may itself be null and is still stored.
                if (TextUtils.isEmpty(targetValue)) {
                    String fallbackParamKey = decrypt_string.decrypt(new int[]{46894, 91, 93, 75, 92, 113, 71, 74});
                    targetValue = LiveUriUtils.getParam(fullUri, fallbackParamKey);
                }

                extraParams.put(KEY_TARGET_PARAM, targetValue);

                String optionalValue = LiveUriUtils.getParam(fullUri, KEY_NON_EMPTY_PARAM);
                // This key is added only when non-empty, while the copied key on the following put
                // is always written, possibly as null.
                if (!TextUtils.isEmpty(optionalValue)) {
                    extraParams.put(KEY_NON_EMPTY_PARAM, optionalValue);
                }
                extraParams.put(KEY_COPIED_PARAM, LiveUriUtils.getParam(fullUri, KEY_COPIED_PARAM));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return extraParams;
    }


    @Override
    public void onEvent(String evtName, AdModel model, long evtTime) {
        // sendEvent is wrapped in a named AsyncTask2 and handed to ThreadUtils2.runOnMainOrPost,
        // with the three arguments captured unchanged.
        ThreadUtils2.runOnMainOrPost(new AsyncTask2(decrypt_string.decrypt(new int[]{22809, 122, 106, 115, 70, 117, 112, 111, 124, 70, 117, 118, 126, 70, 124, 111, 124, 119, 109, 70, 111, 43})) {
            @Override
            public void run() {
                sendEvent(evtName, model, evtTime);
            }
        });
    }

    /**
     * The third parameter receives onEvent's evtTime. Without a bridge nothing is sent; any
     * Throwable is only logged, and only when logging is enabled.
     */
    private void sendEvent(String eventName, AdModel model, long eventType) {
        final String KEY_CARRIED_FIFTH = decrypt_string.decrypt(new int[]{2007, 158, 146, 132, 155, 190, 161, 178, 146, 177, 177, 178, 180, 163, 150, 179, 131, 165, 182, 180, 188, 146, 175, 163, 165, 182, 132, 178, 165, 161, 190, 180, 178, 156, 178, 174});
        final String KEY_CARRIED_FOURTH = decrypt_string.decrypt(new int[]{30888, 218, 205, 217, 221, 205, 219, 220, 247, 193, 204});
        final String KEY_CARRIED_THIRD = decrypt_string.decrypt(new int[]{25358, 107, 96, 122, 107, 124, 81, 99, 107, 122, 102, 97, 106});
        final String KEY_CARRIED_SECOND = decrypt_string.decrypt(new int[]{17137, 148, 159, 133, 148, 131, 174, 151, 131, 158, 156, 174, 156, 148, 131, 150, 148});
        final String KEY_CARRIED_FIRST = decrypt_string.decrypt(new int[]{22636, 30, 3, 3, 1, 51, 5, 8});
        try {
            if (bridge == null) return;

            // buildParams runs with a null map, so mergeJson gets no caller entries; only selected
            // keys are then copied on top of the device info map from VideoReportUtils.
            Map<String, String> params = buildParams(model, null);

            Map<String, String> statParams = VideoReportUtils.getDeviceInfo(AppContextHolder.getContext());

            statParams.put(KEY_CARRIED_FIRST, params.get(KEY_CARRIED_FIRST));
            statParams.put(decrypt_string.decrypt(new int[]{25506, 195, 204, 193, 202, 205, 208, 253, 203, 198}), params.get(decrypt_string.decrypt(new int[]{17784, 23, 15, 22, 29, 10, 39, 23, 8, 29, 22, 39, 17, 28})));
            statParams.put(KEY_CARRIED_SECOND, params.get(KEY_CARRIED_SECOND));
            statParams.put(KEY_CARRIED_THIRD, params.get(KEY_CARRIED_THIRD));

            statParams.put(decrypt_string.decrypt(new int[]{48979, 50, 48, 39, 58, 60, 61, 12, 39, 42, 35, 54}), decrypt_string.decrypt(new int[]{12647, 4, 11, 14, 4, 12}));
            statParams.put(KEY_CARRIED_FOURTH, params.get(KEY_CARRIED_FOURTH));

            // The long is turned into a string by concatenating a constant suffix to it.
            statParams.put(decrypt_string.decrypt(new int[]{33379, 7, 22, 17, 2, 23, 10, 12, 13}), eventType + decrypt_string.decrypt(new int[]{31491}));
            statParams.put(decrypt_string.decrypt(new int[]{13007, 166, 188, 144, 160, 187, 167, 170, 189, 144, 172, 167, 174, 161, 161, 170, 163}), decrypt_string.decrypt(new int[]{61591, 226, 249, 254, 248, 249, 200, 246, 243}));
            statParams.put(KEY_CARRIED_FIFTH, params.get(KEY_CARRIED_FIFTH));

            JSONObject jsonObject = new JSONObject();
            // With the platform's org.json, putting a null value removes the key, so keys that
            // buildParams did not fill are left out of the payload.
            for (Map.Entry<String, String> entry : statParams.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            // Bridge call 4 takes the event name and the JSON object; its Void result is not used.
            bridge.call(4, BridgeParams.create()
                    .put(0, eventName)
                    .put(1, jsonObject)
                    .build(), Void.class);
        } catch (Throwable e) {
            if (Logger2.isEnabled()) {
                Logger2.log(decrypt_string.decrypt(new int[]{9095, 211, 211, 206, 233, 233, 226, 245, 203, 238, 241, 226, 207, 226, 235, 247, 226, 245}), decrypt_string.decrypt(new int[]{43351, 3, 63, 37, 56, 32, 54, 53, 59, 50, 119, 109, 119}), e);
            }
        }
    }

    @Override
    public void onEvent(String evtName, boolean isTransactionForm) {
    }

    @Override
    public int handleLiveInfo(LiveInfo info, boolean flag) {
        return 0;
    }

    @Override
    public int getStatus() {
        // Uses sub-code 1 of call 3. Only an Integer answer is used; null, another type, a missing
        // bridge or a thrown error leave 0. isStateReady treats only 2 as ready.
        int result = 0;
        if (bridge != null) {
            try {
                Object status = bridge.call(3, BridgeParams.create()
                        .put(0, 1)
                        .build(), Object.class);
                if (status != null && status instanceof Integer) {
                    result = (int) status;
                }
            } catch (Throwable e) {
                Logger2.log(decrypt_string.decrypt(new int[]{24048, 164, 164, 188, 153, 134, 149, 163, 180, 155, 178, 130, 153, 148, 151, 149}), e);
            }
        }
        return result;
    }

    @Override
    public int getPlayedTime(AdModel model) {
        int videoTime = 0;
        if (bridge != null) {
            // parseAdId supplies the long sent in the bundle. A value of 0 returns 1 without
            // asking the bridge, which differs from the 0 returned when there is no bridge or the
            // answer is unusable.
            long lastTime = parseAdId(model);
            if (lastTime == 0) return 1;
        
            try {
                Bundle videoBundle = new Bundle();
                videoBundle.putLong(decrypt_string.decrypt(new int[]{40496, 66, 95, 95, 93, 111, 89, 84}), lastTime);
                // Uses sub-code 2 with the bundle in slot 1; a non-Integer answer or an error
                // keeps 0.
                Object status = bridge.call(3, BridgeParams.create()
                        .put(0, 2)
                        .put(1, videoBundle)
                        .build(), Object.class);
                if (status != null && status instanceof Integer) {
                    videoTime = (int) status;
                }
            } catch (Throwable e) {
                Logger2.log(decrypt_string.decrypt(new int[]{38903, 163, 163, 187, 158, 129, 146, 164, 179, 156, 181, 133, 158, 147, 144, 146}), e);
            }
        }
        return videoTime;
    }

    @Override
    public int getAdMode() {
        // Sub-code 3 expects a Boolean. true maps to 2, while false, any other answer, an error or
        // no bridge map to 1.
        boolean adFlag = false;
        if (bridge != null) {
            try {
                Object mode = bridge.call(3, BridgeParams.create()
                        .put(0, 3)
                        .build(), Object.class);
                if (mode != null && mode instanceof Boolean) {
                    adFlag = (boolean) mode;
                }
            } catch (Throwable e) {
                Logger2.log(decrypt_string.decrypt(new int[]{5848, 140, 140, 148, 177, 174, 189, 139, 156, 179, 154, 170, 177, 188, 191, 189}), e);
            }
        }
        return adFlag ? 2 : 1;
    }

    @Override
    public boolean isStateReady() {
        return getStatus() == 2;
    }

    @Override
    public String getLiveId() {
        // Uses sub-code 4; only a String answer is returned, otherwise null.
        String liveId = null;
        if (bridge != null) {
            try {
                Object id = bridge.call(3, BridgeParams.create()
                        .put(0, 4)
                        .build(), Object.class);

                if (id != null && id instanceof String) {
                    liveId = (String) id;
                }
            } catch (Throwable e) {
                Logger2.log(decrypt_string.decrypt(new int[]{17475, 23, 23, 15, 42, 53, 38, 16, 7, 40, 1, 49, 42, 39, 36, 38}), e);
            }
        }

        return liveId;
    }

    @Override
    public int reportSession(AdModel model) {
        // -1 covers a null model, an empty session id, a missing bridge, a non-Integer answer and
        // any thrown error. A null answer from sub-code 5 is reported separately as 4.
        int result = -1;
        if (model == null) return result;
        if (TextUtils.isEmpty(model.getSessionId())) return result;
        if (bridge == null) return result;

        try {
            Bundle parameters = new Bundle();
            parameters.putString(decrypt_string.decrypt(new int[]{14400, 51, 35, 40, 37, 45, 33}), model.getSessionId());

            Object res = bridge.call(3, BridgeParams.create()
                    .put(0, 5)
                    .put(1, parameters)
                    .build(), Object.class);

            if (res == null) {
                return 4;
            } else if (res instanceof Integer) {
                result = (int) res;
            }
        } catch (Throwable e) {
            // do nothing
        }

        return result;
    }

    @Override
    public JSONObject getExtra() {
        // Returns the inherited extras object itself, so callers share the same instance.
        return extras;
    }

    @Override
    public int checkValue(String value) {
        // Sub-code 6 receives the value in a Bundle. There is no bridge check, so a null bridge
        // makes the call throw inside the try, the catch absorbs it, and 0 is returned;
        // non-Integer answers also leave 0.
        int result = 0;
        try {
            Bundle parameters = new Bundle();
            parameters.putString(decrypt_string.decrypt(new int[]{21973, 166, 182, 189, 176, 184, 180}), value);

            Object res = bridge.call(3, BridgeParams.create()
                    .put(0, 6)
                    .put(1, parameters)
                    .build(), Object.class);

            if (res instanceof Integer) {
                result = (int) res;
                Logger2.logDebug(decrypt_string.decrypt(new int[]{31778, 118, 118, 110, 75, 84, 71, 113, 102, 73, 96, 80, 75, 70, 69, 71}), decrypt_string.decrypt(new int[]{51360, 128, 201, 206, 206, 197, 210, 128, 200, 193, 206, 196, 204, 197, 243, 195, 200, 197, 205, 193, 128, 154, 128}) + res);
            }
        } catch (Throwable e) {
            // do nothing
        }

        return result;
    }

    @Override
    public void release() {

    }
}
