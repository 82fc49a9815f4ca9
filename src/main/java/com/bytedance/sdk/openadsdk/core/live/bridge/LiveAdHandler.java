/*
 * Packs an ad's data into a Bundle, hands it with a Context to the bridge to show a live room, and
 * reports the outcome through reportEvent. showLiveAd validates its inputs and delegates to
 * showLiveAdWithFlag, which builds its Bundle through buildLiveBundle; showLiveAdInternal builds
 * through buildParams directly and also reacts to a frequency code that LiveFrequencyChecker reads
 * from the report params. buildParams is the common builder: it fills a top-level Bundle and a
 * nested live Bundle from the ad's ids, living time, creative extras and the query parameters of
 * the ad config's full URL. After a bridge call, the show paths record clickUrl, the adId field
 * and cachedAdModel, so the handler keeps state from the most recent ad. openLiveRoom and
 * notifyBridgeState use bridge call codes 8 and 7; like the show paths, they need the bridge to be
 * set and isStateReady to be true.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.JsonParser2;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdCreative;
import com.bytedance.sdk.openadsdk.core.config2.AdInteractionHelper;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.live.LiveUriUtils;
import com.bytedance.sdk.openadsdk.core.live.util.LiveFrequencyChecker;
import com.bytedance.sdk.openadsdk.core.live.callback.LiveEvent;
import com.bytedance.sdk.openadsdk.core.live.launch.DeepLinkLauncher;
import com.bytedance.sdk.openadsdk.core.click2.AdRequestHandler;
import com.bytedance.sdk.openadsdk.core.video.live.VideoReportUtils;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live ad handler that opens live rooms through the bridge.
 */
public abstract class LiveAdHandler extends BaseLiveHandler {

    /**
     * Last ad passed to the bridge. showLiveAdWithFlag sets it after every bridge call, but
     * showLiveAdInternal sets it only when the call returns 0. It is a soft reference, so the
     * garbage collector may clear it under memory pressure, and readers must handle a null
     * referent.
     */
    protected SoftReference<AdModel> cachedAdModel;
    /**
     * Set only by onLoadUrl and returned by getPageName; it stays null until onLoadUrl has run.
     */
    protected String pageName;
    /**
     * Ad id from the most recent bridge show call. Both show paths assign it after the call
     * whatever status comes back. In showLiveAd a local long of the same name shadows it, and
     * showLiveAdWithFlag avoids that by naming its parameter adid.
     */
    protected String adId;

    /**
     * Adds nothing to the superclass behaviour; the bridge field read throughout this class is
     * inherited.
     */
    @Override
    public void setBridge(Bridge bridge) {
        super.setBridge(bridge);
    }

    @Override
    public void onLoadUrl(String pageName) {
        // The parameter shadows the field, so the this qualifier is needed to store it.
        this.pageName = pageName;
    }

    /**
     * Returns 6 when handleClick rejects the ad, 1 when the state is not ready, and 4 when there
     * is no bridge. Otherwise it returns the bridge's status, possibly with a frequency code
     * shifted above the low 8 bits. Every path that passes the ready check ends in exactly one
     * reportEvent call with the materialType, adStyleType and launchResult chosen below.
     */
    @Override
    public int showLiveAdInternal(Context context, AdModel adModel, Map<String, Object> reportParams) {
        // Runs before anything else, so a rejected ad triggers no report and no bridge call.
        if (!handleClick(adModel)) {
            return 6;
        }
        // Reads logExtra from reportParams under a fixed key. A missing key gives null, and a
        // non-String value makes the cast throw. A null map falls back to a fixed string.
        String logExtra = reportParams != null
                ? (String) reportParams.get(decrypt_string.decrypt(new int[]{11343, 42, 57, 42, 33, 59, 16, 59, 46, 40}))
                : decrypt_string.decrypt(new int[]{55637});
        int materialType = adModel.getAdType();
        // The default of 7 survives only in the branch where isSpecialAd holds and openDeepLink
        // returns 0; every other branch overwrites it.
        int adStyleType = 7;
        // When not ready, it reports adStyleType 1 and a launch result of 1 for ad type 7 or 2 for
        // any other type, then returns 1 without touching the bridge.
        if (!this.isStateReady()) {
            this.reportEvent(adModel, logExtra, materialType, 1, materialType == 7 ? 1 : 2);
            return 1;
        }
        // The info log line is the fixed prefix followed by the ad id, logged under key; the same
        // key is reused for the debug log below.
        String logMessage = decrypt_string.decrypt(new int[]{10592, 15, 16, 5, 14, 44, 9, 22, 5, 64, 11, 5, 25, 90}) + adModel.getAdId();
        String key = decrypt_string.decrypt(new int[]{9670, 146, 146, 138, 175, 176, 163, 149, 130, 173, 132, 180, 175,
                162, 161, 163});
        Logger2.info(key, logMessage);

        int status;
        int launchResult;
        if (this.bridge != null) {
            ParamBuilder builder = new ParamBuilder()
                    .put(decrypt_string.decrypt(new int[]{53800, 75, 71, 70, 92, 77, 80, 92}), context);

            // buildParams must finish first because its Bundle is part of the single argument
            // passed to bridge.call.
            Bundle bundle = buildParams(context, adModel, reportParams);
            ParamBuilder params = builder.put(decrypt_string.decrypt(new int[]{29995, 73, 94, 69, 79, 71, 78}), bundle);

            // Stays 0 unless the deep link branch returns a non-zero value or the bridge call
            // fails.
            launchResult = 0;
            // Call code 0 carries one argument (the builder holding the context and the Bundle)
            // and expects an Integer status, where 0 means success.
            status = this.bridge.call(0, BridgeParams.create(1).add(0, params).build(), Integer.class);

            // clickUrl and adId are recorded even when the bridge returned a non-zero status.
            this.clickUrl = logExtra;
            adId = adModel.getAdId();
            if (status == 0) {
                cachedAdModel = new SoftReference<>(adModel);
                // Same count buildParams read from reportParams, so the bundle and the branch
                // chosen here agree on the code.
                int freqCount = LiveFrequencyChecker.getCount(reportParams);
                Logger2.debug(key, decrypt_string.decrypt(new int[]{33286, 106, 111, 112, 99, 66, 111, 116, 99, 101, 114, 74, 105,
                        97, 111, 101, 82, 127, 118, 99, 38}) + freqCount);
                // Worked example: freqCount 101 and status 0 give 101 << 8 | 0 = 25856. status >>
                // 8 recovers 101 and status & 0xFF recovers 0.
                if (freqCount == 101 || freqCount == 102) {
                    // The frequency code travels in the upper bits of the returned status
                    status = freqCount << 8 | status;
                    adStyleType = materialType;
                } else if (isSpecialAd(adModel, freqCount)) {
                    launchResult = this.openDeepLink(adModel);
                    if (launchResult == 0) {
                        try {
                            // The shift runs only if launch returns normally. For example,
                            // freqCount 103 turns status 0 into 26368. If the launcher throws, the
                            // exception is printed and the plain status 0 is returned.
                            new DeepLinkLauncher().setFallbackUrl(logExtra).launch(context, adModel);
                            status = freqCount << 8 | status;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        materialType = 7;
                    } else {
                        // A non-zero openDeepLink result is kept as launchResult and reported with
                        // adStyleType 2.
                        materialType = 7;
                        adStyleType = 2;
                    }
                } else {
                    adStyleType = materialType;
                }
            } else {
                // A non-zero bridge status is returned unchanged, reported with launchResult 3 and
                // the ad's own type as style.
                launchResult = 3;
                adStyleType = materialType;
            }
        } else {
            // With no bridge, nothing is built or called: the method returns 4 and reports
            // launchResult 1.
            status = 4;
            adStyleType = materialType;
            launchResult = 1;
        }

        // This single report covers every outcome after the ready check, including a failed or
        // absent bridge.
        this.reportEvent(adModel, logExtra, materialType, adStyleType, launchResult);
        return status;
    }

    /**
     * Returns an empty Bundle when adModel is null. Otherwise it fills the top-level Bundle and
     * nests liveBundle inside it under a fixed key. The ext id parse, the retryable-code block,
     * the URL block and the meta rewrite each catch their own exceptions, so a failure in one
     * still lets the later steps run and the Bundle still comes back.
     */
    private Bundle buildParams(Context context, AdModel adModel, Map<String, Object> reportParams) {
        // sourceKey is used both as a query parameter name and as the top-level Bundle key for its
        // value. Likewise, nestedInfoKey names a field in the URL's JSON and the entry written
        // into log_extra and liveTemJson.
        final String sourceKey = decrypt_string.decrypt(new int[]{44786, 130, 147, 156, 149, 158, 151, 173, 158, 155, 132, 151, 173,
                128, 157, 157, 159, 173, 150, 147, 134, 147});
        final String nestedInfoKey = decrypt_string.decrypt(new int[]{16457, 37, 38, 46, 22, 44, 49, 61, 59, 40});
        final String metaExtraKey = decrypt_string.decrypt(new int[]{46151, 34, 41, 51, 34, 53, 24, 53, 34, 54, 50, 34, 52, 51});

        Bundle param = new Bundle();
        if (adModel != null) {
            final String idKey = decrypt_string.decrypt(new int[]{61048, 10, 23, 23, 21, 39, 17, 28});
            try {
                // parseLong throws for a null or non-numeric ext id; the exception is caught and
                // printed, and this key is then simply absent.
                param.putLong(idKey, Long.parseLong(adModel.getExtId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle liveBundle = new Bundle();
            AdConfig adConfig = adModel.getAdConfig();

            int livePlayCode = LiveFrequencyChecker.getCount(reportParams);
            int materialType = adModel.getAdType();
            // parseLiveStatus returns 0 when a positive Integer is already stored for the ad id,
            // which skips both living-time branches below.
            int livingTime = parseLiveStatus(adModel);
            AdCreative adCreative = adModel.getAdCreative();
            // This result selects one of three mutually exclusive branches: retryable code, living
            // time outside mode 2, or deep link.
            final boolean isRetryableError = AdRequestHandler.isRetryableCode(livePlayCode);

            final String liveExtraKey = decrypt_string.decrypt(new int[]{62270, 82, 87, 72, 91, 97, 95, 75, 74, 86, 97, 91, 70, 74, 76,
                    95, 97, 87, 80, 88, 81});
            final String livingTimeKey = decrypt_string.decrypt(new int[]{7187, 114, 102, 103, 123, 76, 97, 118, 100, 114, 97, 119, 76,
                    116, 124, 127, 119});
            final String qualityTypeKey = decrypt_string.decrypt(new int[]{43554, 78, 75, 84, 71, 125, 67, 87, 86, 77, 125, 67, 87, 86,
                    74, 125, 78, 77, 69, 75, 76, 125, 81, 77, 87, 80, 65, 71});
            final String errorTag = decrypt_string.decrypt(new int[]{48434, 102, 102, 126, 91, 68, 87, 97, 118, 89, 112, 64, 91, 86,
                    85, 87});
            final String directShowKey = decrypt_string.decrypt(new int[]{14602, 102, 99, 124, 111, 85, 122, 101, 122, 127, 122, 85, 110,
                    101, 127, 85, 107, 127, 126, 98, 85, 110, 99, 107, 102, 101, 109});
            String pageNameValue = null;
            final String logTag = decrypt_string.decrypt(new int[]{38208, 39, 44, 51, 33, 51});

            // Stays the ad type unless a frequency code was handled successfully
            int liveEnterType = materialType;
            // -1 means no quality type was chosen; only the 101/102 branch with a creative present
            // replaces it. The meta rewrite further down checks for this value.
            int qualityType = -1;

            if (isRetryableError) {
                try {
                    JSONObject extraJson = null;
                    // Code 101 maps to quality type 1 and code 102 to quality type 2. Without a
                    // creative, extraJson stays an empty object and liveEnterType keeps the ad
                    // type.
                    if (livePlayCode == 101 || livePlayCode == 102) {
                        extraJson = new JSONObject();
                        if (adCreative != null) {
                            qualityType = livePlayCode == 101 ? 1 : 2;
                            extraJson.put(qualityTypeKey, qualityType);
                            // Adds two more fields: the count that getCount derives from the
                            // material meta string, and the creative id.
                            extraJson.put(decrypt_string.decrypt(new int[]{43410, 254, 251, 228, 247, 205, 243,
                                    231, 230, 253, 205, 243, 231, 230, 250, 205, 225, 231, 241, 241, 247, 225,
                                    225, 205, 250, 243, 225, 205, 230, 251, 241, 249, 247, 230}),
                                    LiveFrequencyChecker.getCount(adModel.getMaterialMeta()));
                            extraJson.put(decrypt_string.decrypt(new int[]{11753, 133, 128, 159, 140, 182,
                                    136, 156, 157, 134, 182, 136, 156, 157, 129, 182, 153, 155, 134, 132,
                                    134, 157, 128, 134, 135, 182, 128, 141}), adModel.getCreativeId());
                            Logger2.debug(logTag, decrypt_string.decrypt(new int[]{63220, 147, 152, 217, 135, 134,
                                    206}) + qualityType);
                            liveEnterType = livePlayCode;
                        }
                    } else if (livePlayCode == 103) {
                        // Code 103 writes no JSON. It sets the direct-show flag to 1 and uses 103
                        // as the enter type.
                        liveEnterType = livePlayCode;
                        liveBundle.putInt(directShowKey, 1);
                    }
                    if (livingTime > 0) {
                        if (extraJson == null) {
                            extraJson = new JSONObject();
                        }
                        // The same ad id and the value 1 are what parseLiveStatus looks up through
                        // JsonParser2.fromJson, where a positive result makes it return 0.
                        JsonParser2.cacheModel(adModel.getAdId(), 1);
                        extraJson.put(livingTimeKey, livingTime);
                    }
                    // extraJson is null only when the code was neither 101 nor 102 and livingTime
                    // is 0. An empty object still serializes as {}, which passes the isEmpty check
                    // and is stored.
                    if (extraJson != null) {
                        String liveExtraS = extraJson.toString();
                        if (!TextUtils.isEmpty(liveExtraS)) {
                            liveBundle.putString(liveExtraKey, liveExtraS);
                        }
                    }
                } catch (Exception e) {
                    // Keys already put into liveBundle before the exception stay in place.
                    Logger2.error(errorTag, e);
                }
            } else if (livingTime > 0 && getAdMode() != 2) {
                JSONObject extraJson = new JSONObject();
                try {
                    JsonParser2.cacheModel(adModel.getAdId(), 1);
                    extraJson.put(livingTimeKey, livingTime);
                    liveBundle.putString(liveExtraKey, extraJson.toString());
                } catch (JSONException e) {
                    Logger2.error(errorTag, e);
                }
            } else if (openDeepLink(adModel) == 0) {
                if (adModel.getAdType() == 7) {
                    liveBundle.putInt(directShowKey, 1);
                } else if (adModel.getAdType() == 8) {
                    liveBundle.putInt(decrypt_string.decrypt(new int[]{42865, 29, 24, 7, 20, 46, 1, 30, 1, 4, 1,
                            46, 21, 30, 4, 46, 21, 20, 20, 1, 29, 24, 31, 26, 46, 21, 24, 16, 29, 30, 22}), 1);
                    String url = adConfig != null ? adConfig.getFullUrl() : decrypt_string.decrypt(new int[]{33536});
                    liveBundle.putString(decrypt_string.decrypt(new int[]{8378, 214, 211, 204, 223, 229, 202, 213,
                            202, 207, 202, 229, 222, 213, 207, 229, 222, 223, 223, 202, 214, 211, 212, 209, 229,
                            207, 200, 214}), url);
                }
            }
            // The extra text goes into liveBundle, while the extra array string and the ad id go
            // into the top-level Bundle, and only when the array is non-null.
            if (adCreative != null) {
                if (!TextUtils.isEmpty(adModel.getExtraText())) {
                    String extraText = adModel.getExtraText();
                    liveBundle.putString(decrypt_string.decrypt(new int[]{19633, 221, 216, 199, 212, 238, 210, 194, 219,
                            238, 221, 216, 211, 195, 208, 238, 193, 208, 195, 208, 220}), extraText);
                }
                JSONArray extraArray = adModel.getExtraArray();
                if (extraArray != null) {
                    String extraJson = extraArray.toString();
                    param.putString(decrypt_string.decrypt(new int[]{26042, 214, 211, 204, 223, 229, 206, 213, 216,
                            229, 206, 219, 201, 209, 229, 217, 223, 212, 206, 223, 200, 229, 217, 213, 212, 220, 211,
                            221}), extraJson);
                    param.putString(decrypt_string.decrypt(new int[]{4108, 96, 101, 122, 105, 83, 120, 99, 110, 83,
                            120, 109, 127, 103, 83, 103, 105, 117}), adModel.getAdId());
                }
            }
            // The same key names the query parameter read below and the liveBundle entry written
            // after the URL block.
            String pageNameKey = decrypt_string.decrypt(new int[]{14079, 154, 145, 139, 154, 141, 160, 153, 141, 144, 146, 160,
                    146, 154, 141, 152, 154});
            // Values taken from the query parameters of the ad url
            if (adConfig != null && !TextUtils.isEmpty(adConfig.getFullUrl())) {
                // If the URL lacks the query parameter or its value is not a JSON object, the
                // JSONObject constructor throws. The rest of this block is then skipped and
                // pageNameValue stays null.
                try {
                    Uri adUri = Uri.parse(adConfig.getFullUrl());
                    String extradataKey = decrypt_string.decrypt(new int[]{60781, 12, 9, 50, 9, 12, 25, 12, 50, 29, 12, 31,
                            12, 0, 30});
                    String adJson = adUri.getQueryParameter(extradataKey);
                    JSONObject adJsonObj = new JSONObject(adJson);
                    String nestedInfoStr = adJsonObj.optString(nestedInfoKey);
                    // A HashMap is Serializable, so it can be stored with putSerializable below.
                    HashMap<String, String> log_extra = new HashMap<>();
                    JSONObject liveTemJson = new JSONObject();

                    // Nested info is copied only when present. It is parsed as an object, gains
                    // fields taken from the outer JSON, three URL query parameters, the SDK
                    // version and a fixed string, and is then stored as a string in both maps.
                    if (!TextUtils.isEmpty(nestedInfoStr)) {
                        JSONObject obj = new JSONObject(nestedInfoStr);
                        obj.put(decrypt_string.decrypt(new int[]{6267, 26, 31, 36, 30, 13, 30, 21, 15, 36, 26,
                                18, 31}), adJsonObj.optString(decrypt_string.decrypt(new int[]{39048, 233, 225, 236})));
                        obj.put(decrypt_string.decrypt(new int[]{7804, 29, 24, 35, 25, 10, 25, 18, 8, 35, 15,
                                19, 9, 14, 31, 25}),
                                LiveUriUtils.getParameter(adUri, decrypt_string.decrypt(new int[]{9438, 173, 177, 171, 172, 189, 187})));
                        obj.put(decrypt_string.decrypt(new int[]{6519, 22, 19, 40, 18, 1, 18, 25, 3, 40, 16,
                                19, 40, 27, 22, 21, 18, 27}),
                                LiveUriUtils.getParameter(adUri, decrypt_string.decrypt(new int[]{56278, 177, 178, 137, 186, 183, 180, 179, 186})));
                        obj.put(decrypt_string.decrypt(new int[]{13321, 104, 109, 86, 108, 127, 108, 103, 125,
                                86, 124, 103, 96, 102, 103, 86, 124, 122, 108, 123, 86, 96, 109}),
                                LiveUriUtils.getParameter(adUri, decrypt_string.decrypt(new int[]{49104, 165, 190, 185, 191, 190, 143, 165, 163,
                                        181, 162, 143, 185, 180})));
                        obj.put(decrypt_string.decrypt(new int[]{29690, 155, 158, 165, 159, 140, 159, 148, 142,
                                165, 155, 138, 138, 165, 137, 147, 142, 159, 147, 158}), SdkManager.getInstance().getSdkVersion());
                        obj.put(decrypt_string.decrypt(new int[]{2595, 66, 71, 124, 70, 85, 70, 77, 87, 124,
                                79, 74, 85, 70, 124, 87, 90, 83, 70}), decrypt_string.decrypt(new int[]{23054, 63}));

                        log_extra.put(nestedInfoKey, obj.toString());
                        liveTemJson.put(nestedInfoKey, obj.toString());
                    }
                    // optString yields an empty string when the field is missing, so liveTemJson
                    // and log_extra always receive a value for it.
                    final String authorId = adJsonObj.optString(decrypt_string.decrypt(new int[]{12635, 56, 50, 63}));
                    liveTemJson.put(decrypt_string.decrypt(new int[]{13118, 93, 76, 91, 95, 74, 87, 72, 91, 119, 122}), authorId);

                    // liveTemJson always has the id field, but carries the nested info only when
                    // the branch above ran.
                    param.putString(decrypt_string.decrypt(new int[]{30068, 61, 49, 39, 56, 29, 2, 17, 49, 18, 18, 17,
                            23, 0, 53, 16, 32, 6, 21, 23, 31, 49, 12, 0, 6, 21, 39, 17, 6, 2, 29, 23, 17, 63, 17,
                            13}), liveTemJson.toString());

                    log_extra.put(decrypt_string.decrypt(new int[]{20047, 38, 60, 16, 32, 59, 39, 42, 61, 16, 44, 39,
                            46, 33, 33, 42, 35}), decrypt_string.decrypt(new int[]{34785, 148, 143, 136, 142, 143, 190, 128, 133}));
                    log_extra.put(decrypt_string.decrypt(new int[]{62254, 88, 79, 66, 91, 75}), authorId);

                    param.putSerializable(decrypt_string.decrypt(new int[]{62727, 107, 110, 113, 98, 88, 98, 97, 97, 98, 100,
                            115, 88, 102, 99, 88, 107, 104, 96, 88, 98, 127, 115, 117, 102, 88, 106, 102, 119}), log_extra);

                    String sourceValue = LiveUriUtils.getParameter(adUri, sourceKey);
                    // The source value is copied only when it is non-empty, so an absent parameter
                    // leaves no key.
                    if (!TextUtils.isEmpty(sourceValue)) {
                        param.putString(sourceKey, sourceValue);
                    }

                    String categoryValue = LiveUriUtils.getParameter(adUri, decrypt_string.decrypt(new int[]{33037, 98, 122, 99, 104, 127, 82, 98, 125, 104,
                            99, 82, 100, 105}));
                    // Falls back to a second query parameter when the first is missing or empty.
                    // The result is stored even if both are empty.
                    if (TextUtils.isEmpty(categoryValue)) {
                        categoryValue = LiveUriUtils.getParameter(adUri, decrypt_string.decrypt(new int[]{57663, 74, 76, 90, 77, 96, 86, 91}));
                    }
                    liveBundle.putString(decrypt_string.decrypt(new int[]{10764, 109, 98, 111, 100, 99, 126, 83, 101, 104}), categoryValue);

                    liveBundle.putString(decrypt_string.decrypt(new int[]{59020, 224, 229, 250, 233, 162, 229, 226, 248,
                            233, 226, 248, 162, 233, 244, 248, 254, 237, 162, 222, 201, 221, 217, 201, 223, 216,
                            211, 197, 200}),
                            LiveUriUtils.getParameter(adUri, decrypt_string.decrypt(new int[]{31859, 1, 22, 2, 6, 22, 0, 7, 44, 26, 23})));
                    // Read last, so any exception earlier in the block leaves it null and the
                    // fallback below applies.
                    pageNameValue = LiveUriUtils.getParameter(adUri, pageNameKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Example: with no page name in the URL and a material type of 5, the stored value is
            // EnterFromMerge.AD_UNION_FEED.lowerName().
            liveBundle.putString(pageNameKey, TextUtils.isEmpty(pageNameValue) ? getEnterFromName(AppLaunchUtils.getMaterialType(adModel)) : pageNameValue);
            String enterMethodName = getEnterMethodName(AppLaunchUtils.getMaterialType(adModel));
            liveBundle.putString(decrypt_string.decrypt(new int[]{18050, 231, 236, 246, 231, 240, 221, 239, 231, 246, 234,
                    237, 230}), enterMethodName);

            // Carries 101, 102 or 103 when that code was handled above; otherwise it carries the
            // ad type.
            liveBundle.putInt(decrypt_string.decrypt(new int[]{48309, 217, 220, 195, 208, 234, 197, 212, 219, 210, 217,
                    208, 234, 220, 219, 193, 208, 199, 212, 214, 193, 220, 218, 219, 234, 193, 204, 197, 208}), liveEnterType);

            Logger2.debug(logTag, decrypt_string.decrypt(new int[]{58570, 166, 190, 175, 240, 234}) + liveEnterType);
            // liveBundle is attached only after all its keys are set; the deep link below goes
            // into the top-level Bundle instead.
            param.putBundle(decrypt_string.decrypt(new int[]{50981, 73, 76, 83, 64, 11, 76, 75, 81, 64, 75, 81, 11, 64,
                    93, 81, 87, 68, 11, 96, 107, 113, 96, 119, 122, 105, 108, 115, 96, 122, 96, 125, 113, 119, 100}),
                    liveBundle);

            // The quality type is also written into the material meta handed on below
            String materialMeta = adModel.getMaterialMeta();
            // qualityType is set only when the code was 101 or 102 and a creative existed.
            // If the meta has no extra object, optJSONObject returns null and the put throws, so
            // the unchanged meta is passed on.
            if (qualityType != -1) {
                try {
                    if (!TextUtils.isEmpty(materialMeta)) {
                        JSONObject materialObj = new JSONObject(materialMeta);
                        JSONObject materialExtraObj = materialObj.optJSONObject(metaExtraKey);
                        JSONObject materialExtraDataChildChild = new JSONObject();
                        // The nested object holds only the quality type. For example, qualityType
                        // 2 yields a one-field object with value 2, which is placed under its own
                        // key inside the meta's extra object.
                        materialExtraDataChildChild.put(qualityTypeKey, qualityType);
                        materialExtraObj.put(decrypt_string.decrypt(new int[]{32796, 112, 117, 106, 121, 67, 127, 115, 113, 113,
                                121, 110, 127, 121, 67, 111, 120, 119, 67, 127, 105, 111, 104, 115, 113, 67, 108, 125,
                                110, 125, 113, 111}), materialExtraDataChildChild);
                        materialObj.remove(metaExtraKey);
                        materialObj.put(metaExtraKey, materialExtraObj);
                        materialMeta = materialObj.toString();
                        Logger2.debug(logTag, decrypt_string.decrypt(new int[]{34066, 119, 126, 97, 125, 103, 96, 113, 119, 40,
                                50}) + qualityType);
                    }
                } catch (Exception e) {
                    // On any failure materialMeta keeps its original text, and only a debug line
                    // is logged.
                    Logger2.debug(logTag, decrypt_string.decrypt(new int[]{49724, 89, 80, 89, 68, 95, 18, 18, 18}));
                }
            }

            // The value may be null when the ad has no config; Bundle accepts a null string.
            String deepLinkUrl = openDeepLinkUrl(adModel, materialMeta, reportParams);
            param.putString(decrypt_string.decrypt(new int[]{13728, 197, 195, 207, 205, 255, 204, 201, 214, 197, 255,
                    208, 193, 210, 193, 205, 211}), deepLinkUrl);
        }
        return param;
    }

    /**
     * The deep link the live room opens for this ad: the ad's own deep link (its config's full
     * URL), null without one; the (rewritten) material meta and the report params do not change it.
     */
    private String openDeepLinkUrl(AdModel adModel, String materialMeta, Map<String, Object> reportParams) {
        AdConfig adConfig = adModel.getAdConfig();
        return adConfig != null ? adConfig.getFullUrl() : null;
    }

    /**
     * Returns 0 when JsonParser2.fromJson gives a positive Integer for the ad id. Otherwise it
     * returns the integer stored under a fixed key in the ad's extra JSON. For example, an extra
     * JSON holding 30 there yields 30, but yields 0 once fromJson returns 1 for that ad.
     */
    private int parseLiveStatus(AdModel adModel) {
        // getExtraJson is called twice: once for the null test and once for toString.
        String materialMeta = adModel.getExtraJson() == null ? null : adModel.getExtraJson().toString();
        Integer acquireLiving = JsonParser2.fromJson(adModel.getAdId(), Integer.class);
        if ((acquireLiving != null && acquireLiving > 0)) {
            return 0;
        }
        int livingTime = 0;
        if (!TextUtils.isEmpty(materialMeta)) {
            try {
                JSONObject json = new JSONObject(materialMeta);
                final String livingTimeKey = decrypt_string.decrypt(new int[]{37652, 117, 97, 96, 124, 75, 102, 113, 99, 117, 102, 112, 75, 115,
                        123, 120, 112});
                // optInt gives 0 when the key is missing or its value cannot be read as a number.
                livingTime = json.optInt(livingTimeKey);
            } catch (Throwable e) {
                // Any Throwable from parsing is logged as a warning and 0 is returned.
                Object[] objects = {e};
                Logger2.warn(decrypt_string.decrypt(new int[]{39927, 163, 163, 187, 158, 129, 146, 164, 179, 156, 181, 133, 158,
                        147, 144, 146}), objects);
            }
        }
        return livingTime;
    }

    /**
     * Maps an ad type to its enter-from name.
     */
    public static String getEnterFromName(int at) {
        // Types without a branch here, such as 0 or 10, keep the NO_VALUE name; types 3 and 4
        // share one name.
        String name = EnterFromMerge.NO_VALUE.lowerName();
        if (at == 7) {
            name = EnterFromMerge.AD_UNION_EXCITATION.lowerName();
        } else if (at == 8) {
            name = EnterFromMerge.AD_UNION_INSERT.lowerName();
        } else if (at == 5) {
            name = EnterFromMerge.AD_UNION_FEED.lowerName();
        } else if (at == 9) {
            name = EnterFromMerge.AD_UNION_DRAW.lowerName();
        } else if (at == 1) {
            name = decrypt_string.decrypt(new int[]{28592, 209, 212, 239, 197, 222, 217, 223, 222, 239, 210, 209, 222,
                    222, 213, 194});
        } else if (at == 3 || at == 4) {
            name = decrypt_string.decrypt(new int[]{28073, 200, 205, 246, 220, 199, 192, 198, 199, 246, 221, 198, 217, 223,
                    192, 204, 222});
        } else if (at == 2) {
            name = decrypt_string.decrypt(new int[]{59893, 148, 145, 170, 128, 155, 156, 154, 155, 170, 147, 154,
                    135, 152, 144, 135, 170, 156, 155, 134, 144, 135, 129});
        } else if (at == 6) {
            name = decrypt_string.decrypt(new int[]{3040, 129, 132, 191, 149, 142, 137, 143, 142, 191, 144, 129,
                    148, 131, 136});
        }
        return name;
    }

    /**
     * Maps an ad type to its enter method name.
     */
    public static String getEnterMethodName(int at) {
        // Only type 5 maps to LIVE_CARD. Types 1 to 4 and 6 to 9 map to LIVE_CELL, and anything
        // else, such as 0, keeps NO_VALUE.
        String name = EnterMethod.NO_VALUE.lowerName();
        switch (at) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                name = EnterMethod.LIVE_CELL.lowerName();
                break;
            case 5:
                name = EnterMethod.LIVE_CARD.lowerName();
                break;
        }
        return name;
    }

    /**
     * Checks run in a fixed order, and the first failure decides the code. It returns 5 for a null
     * context or ad, 7 for a non-Activity context, 5 again for a non-live ad, 6 when handleClick
     * rejects, 8 for a negative id and 9 for open type 1. The extras are read before these checks.
     */
    @Override
    public int showLiveAd(Context context, AdModel adModel, Map<String, Object> extras) {
        // Default used when extras is null or the id lookup throws before logExtra is read.
        String logExtra = decrypt_string.decrypt(new int[]{60060});
        long adId = 0;
        if (extras != null) {
            String acquireLiving = decrypt_string.decrypt(new int[]{46124, 94, 73, 91, 77, 94, 72, 115, 79, 67, 89, 66, 88, 72,
                    67, 91, 66});
            try {
                // If the id value is missing or is not a Long, the cast or the unboxing throws.
                // The exception is logged, adId stays 0 and the logExtra line is skipped.
                adId = (Long) extras.get(acquireLiving);
                logExtra = (String) extras.get(decrypt_string.decrypt(new int[]{55611, 94, 77, 94, 85, 79, 100, 79, 90, 92}));
            } catch (Exception e) {
                Logger2.error(e.toString());
            }
        }

        if (context == null || adModel == null) {
            return 5;
        }
        if (!(context instanceof Activity)) {
            return 7;
        }
        if (!AdDispatcher.getInstance().isLiveAd(adModel)) {
            return 5;
        }
        if (!handleClick(adModel)) {
            return 6;
        }
        // Only negative ids are refused; the default of 0 passes.
        if (adId < 0) {
            return 8;
        }
        if (adModel.getOpenType() == 1) {
            return 9;
        }

        return showLiveAdWithFlag(context, adModel, logExtra, adId, extras);
    }

    /**
     * Unlike showLiveAdInternal, a null bridge here returns 4 without any report, and
     * cachedAdModel is replaced whatever status the bridge returns. The not-ready path reports the
     * same values and returns 1.
     */
    private int showLiveAdWithFlag(Context context, AdModel adModel, String logExtra, long adid, Map<String, Object> reportParams) {
        int materialType = adModel.getAdType();
        int adStyleType = 2;
        if (!this.isStateReady()) {
            this.reportEvent(adModel, logExtra, materialType, 1, materialType == 7 ? 1 : 2);
            return 1;
        }
        int status;
        if (this.bridge != null) {
            ParamBuilder builder = new ParamBuilder().put(decrypt_string.decrypt(new int[]{8715, 104, 100, 101, 127, 110, 115, 127}), context);
            Bundle bundle = buildLiveBundle(context, adModel, adid, reportParams);
            ParamBuilder params = builder.put(decrypt_string.decrypt(new int[]{4268, 206, 217, 194, 200, 192, 201}), bundle);
            status = this.bridge.call(0, BridgeParams.create(1).add(0, params).build(), Integer.class);

            // adId here is the field; the parameter is named adid to avoid shadowing it.
            cachedAdModel = new SoftReference<>(adModel);
            clickUrl = logExtra;
            adId = adModel.getAdId();
            int launchResult;
            if (status == 0) {
                // Only type 7 with an openDeepLink result of 0 launches the DeepLinkLauncher. An
                // exception from it is not caught here, so it leaves this method before
                // reportEvent runs.
                if (openDeepLink(adModel) == 0 && materialType == 7) {
                    new DeepLinkLauncher().setFallbackUrl(logExtra).launch(context, adModel);
                    adStyleType = 7;
                }
                launchResult = 0;
            } else {
                launchResult = 3;
                adStyleType = materialType;
            }
            this.reportEvent(adModel, logExtra, materialType, adStyleType, launchResult);
        } else {
            status = 4;
        }
        return status;
    }

    /**
     * Starts from buildParams and adds the id and a flag set to 1 only when the ad has live info.
     * A further flag is added when reportParams holds 1 under a fixed key; that value must be an
     * Integer for the cast to succeed.
     */
    private Bundle buildLiveBundle(Context context, AdModel adModel, long adid, Map<String, Object> reportParams) {
        Bundle bundle = buildParams(context, adModel, reportParams);
        if (adModel.getLiveInfo() == null) {
            return bundle;
        }
        bundle.putLong(decrypt_string.decrypt(new int[]{59752, 11, 27, 2, 70, 26, 13, 31, 9, 26, 12, 55, 11, 7, 29, 6,
                28, 12, 7, 31, 6, 55, 12, 29, 26, 9, 28, 1, 7, 6, 55, 5, 27}), adid);
        bundle.putInt(decrypt_string.decrypt(new int[]{5215, 62, 49, 59, 45, 48, 54, 59, 113, 62, 47, 47, 113, 62, 60,
                43, 54, 41, 54, 43, 38, 113, 45, 58, 46, 42, 58, 44, 43, 0, 60, 48, 59, 58}), 1);
        if (reportParams != null) {
            final String flagKey = decrypt_string.decrypt(new int[]{62445, 159, 136, 154, 140, 159, 137, 178, 129, 132, 155, 136,
                    178, 158, 142, 136, 131, 136});
            if (reportParams.containsKey(flagKey) && ((Integer) reportParams.get(flagKey)).intValue() == 1) {
                bundle.putInt(decrypt_string.decrypt(new int[]{41438, 178, 183, 168, 187, 129, 174, 177, 174, 171, 174,
                        129, 172, 187, 169, 191, 172, 186, 129, 191, 171, 170, 182}), 1);
                Logger2.info(decrypt_string.decrypt(new int[]{19596, 254, 233, 251, 237, 254, 232, 205, 249, 248, 228, 202,
                        224, 237, 235}),
                        decrypt_string.decrypt(new int[]{20106, 230, 227, 252, 170, 250, 229, 250, 170, 248, 239, 253,
                                170, 235, 255, 254, 226, 176, 170, 170, 187}));
            }
        }
        return bundle;
    }

    @Override
    public boolean canShow(AdModel adModel) {
        // Gives the same answer as the gate that both show paths apply.
        return handleClick(adModel);
    }

    @Override
    @Deprecated
    public int getStyleType(AdModel adModel) {
        // Returns 2 for every ad; the argument is ignored.
        return 2;
    }

    @Override
    public int getReadyStatus(AdModel adModel) {
        // Returns -1 for every ad; the argument is ignored.
        return -1;
    }

    @Override
    public int onLiveEvent(LiveEvent event, boolean broadcastToWeb) {
        // Ignores the event and the flag and always reports 0.
        return 0;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected boolean shouldSkipConfirm() {
        return false;
    }

    /**
     * Returns 10 for an empty URL, 12 without a bridge, 11 when the state is not ready and 13
     * without a current activity. After that it returns 1 when bridge call 8 yields true, 10 when
     * it yields false or null, and 14 when it throws. The code 10 is shared by an empty URL and a
     * refused call.
     */
    @Override
    public int openLiveRoom(String url) {
        if (TextUtils.isEmpty(url)) {
            return 10;
        }
        if (this.bridge == null) {
            return 12;
        } else if (this.isStateReady() == false) {
            return 11;
        }
        Activity activity = SdkManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return 13;
        }
        // The argument carries the current activity rather than a caller-supplied Context,
        // together with the URL.
        ParamBuilder params = new ParamBuilder().put(decrypt_string.decrypt(new int[]{9204, 151, 155, 154, 128, 145, 140, 128}), activity)
                .put(decrypt_string.decrypt(new int[]{38682, 105, 121, 114, 127, 119, 127, 69, 111, 104, 115}), url);
        try {
            Boolean invoke = this.bridge.call(8, BridgeParams.create(1).add(0, params).build(), Boolean.class);
            if (invoke != null && invoke) {
                // success
                return 1;
            } else {
                return 10;
            }
        } catch (Exception e) {
            // failed
            return 14;
        }
    }

    @Override
    public void onEvent(String label, AdModel adModel, long duration) {
        // Passes the label, ad and duration to VideoReportUtils unchanged.
        VideoReportUtils.reportLiveClick(label, adModel, duration);
    }

    @Override
    public void notifyBridgeState(String event, boolean broadcastToWeb) {
        // Returns silently without a bridge or when the state is not ready; nothing is queued for
        // later.
        if (this.bridge == null) {
            return;
        }

        if (this.isStateReady() == false) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        final String key_event = decrypt_string.decrypt(new int[]{25374, 123, 102, 110, 127, 112, 122, 65, 115, 123, 106, 118, 113, 122,
                65, 112, 127, 115, 123});
        final String key_broadcast = decrypt_string.decrypt(new int[]{61063, 226, 255, 247, 230, 233, 227, 216, 234, 226, 243, 239, 232, 227,
                216, 247, 230, 245, 230, 234});

        params.put(key_event, event);
        // The flag is passed wrapped in an array
        params.put(key_broadcast, new Object[]{broadcastToWeb});
        // Call code 7 passes a null result type, so whatever the bridge returns is not used.
        this.bridge.call(7, BridgeParams.create().add(0, params).build(), null);
    }
}
