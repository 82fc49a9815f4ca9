/*
 * Builds and sends the ad fetch request for one ad unit, then routes the server's reply. run()
 * reports a start event, updates per-unit and per-format state, and assembles the query
 * parameters, headers and JSON body (buildPostBody and its add* helpers). It then submits an
 * AdResponseHandler that wraps the POST to the task manager. That handler calls back into
 * notifyFailure or handleResponse. handleResponse applies response-wide settings, checks the
 * returned format against the requested one, and either schedules an AdResponseTask through
 * dispatchAd or fails the listener. The ad spec, bid tokens, context and listener are fixed at
 * construction and are shared by both phases.
 */
package com.branolia.impl;

import android.content.Context;

import com.branolia.impl.mediation.MaxErrorImpl;
import com.branolia.impl.sdk.AdStateStore;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.MaxAdFormat;
import com.branolia.mediation.adapter.MaxAdapterError;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchAdTask extends BaseTask {
    private final AdSpec adSpec;
    private final JSONArray bidTokens;
    private final Context context2;
    private final com.branolia.impl.mediation.ads.MediatedAdBase.AdLoadListener listener;

    public FetchAdTask(AdSpec adSpec, JSONArray bidTokens, Context context, SdkCore sdk, com.branolia.impl.mediation.ads.MediatedAdBase.AdLoadListener listener) {
        // The ad unit id is read from adSpec here, so a null adSpec fails at construction.
        super(decrypt_string.decrypt(new int[]{10607, 59, 14, 28, 4, 41, 10, 27, 12, 7, 34, 10, 11, 6, 14, 27, 10, 11, 46, 11}), sdk, adSpec.getAdUnitId());
        this.adSpec = adSpec;
        this.bidTokens = bidTokens;
        this.context2 = context;
        this.listener = listener;
    }

    /**
     * Reached from AdResponseHandler on a transport failure or a non-200 status, and from run()
     * when building the request throws. It logs, reports a FETCH_AD_FAILED event, and notifies the
     * listener through AdListenerNotifier.
     */
    final void notifyFailure(String url, int errorCode, String errorMessage) {
        String adUnitId = this.adSpec.getAdUnitId();
        if (Logger2.isDebugEnabled()) {
            this.logger.logErrorMessage(this.tag,  new StringBuilder(decrypt_string.decrypt(new int[]{48208, 5, 62, 49, 50, 60, 53, 112, 36, 63, 112, 54, 53, 36, 51, 56, 112, 49, 52, 112, 54, 63, 34, 112, 49, 52, 112, 37, 62, 57, 36, 112})).append(adUnitId).append(decrypt_string.decrypt(new int[]{54944, 154, 128, 211, 197, 210, 214, 197, 210, 128, 210, 197, 212, 213, 210, 206, 197, 196, 128})).append(errorCode).toString());
        }
        // Codes -1009 and -1001 keep their own value and the message. Any other code becomes -1000
        // when the message is a valid string, otherwise -1. For example, a 500 with the message
        // "timeout" yields -1000, while -1001 stays -1001 whatever the message is.
        MaxErrorImpl error = errorCode == -1009 ? new MaxErrorImpl(-1009, errorMessage) : errorCode == -1001 ? new MaxErrorImpl(-1001, errorMessage) : StringUtils.isValidString(errorMessage) ? new MaxErrorImpl(-1000, errorMessage) : new MaxErrorImpl(-1);
        // The event carries the host, the raw error code, the message, the ad unit id and the
        // format label, each added through putStringIfValid.
        HashMap hashMap = new HashMap(5);
        String host = StringUtils.getHost(url);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{42429, 200, 207, 209}), host, hashMap);
        String valueOf = String.valueOf(errorCode);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{11315, 80, 92, 87, 86}), valueOf, hashMap);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{63622, 227, 244, 244, 233, 244, 217, 235, 227, 245, 245, 231, 225, 227}), errorMessage, hashMap);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{63126, 247, 242, 201, 227, 248, 255, 226, 201, 255, 242}), adUnitId, hashMap);
        String label = this.adSpec.getAdFormat().getLabel();
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{34777, 184, 189, 134, 191, 182, 171, 180, 184, 173}), label, hashMap);
        this.sdk.getUserService().reportEvent(EventType.FETCH_AD_FAILED, hashMap);
        AdListenerNotifier.adLoadFailed(this.listener, adUnitId, error);
    }

    /**
     * Wraps the full response in an AdResponseTask that shares this task's spec, context and
     * listener.
     */
    private void dispatchAd(JSONObject response) {
        AdResponseTask responseTask = new AdResponseTask(this.adSpec, response, this.context2, this.sdk, this.listener);
        // The delay defaults to -1 when the key is absent. A positive value such as 500 schedules
        // the task with that delay. Zero, a negative value or a missing key submits it at once.
        long delay = JsonUtils.getLong(response, decrypt_string.decrypt(new int[]{18699, 123, 121, 100, 104, 110, 120, 120, 84, 124, 106, 127, 110, 121, 109, 106, 103, 103, 84, 111, 110, 103, 106, 114, 84, 102, 120}), -1);
        if (delay > 0) {
            this.sdk.getTaskManager().scheduleTask(responseTask, TaskDispatcher.Level2.SCHEDULED, delay, true);
        } else {
            this.sdk.getTaskManager().submit(responseTask);
        }
    }

    /**
     * The response-wide handlers and the ad request refresh run before the format check, so they
     * take effect even when the reply is later rejected as a mismatch or a no-fill.
     */
    final void handleResponse(JSONObject response) {
        try {
            SdkUtils.handleConsentFlag(response, this.sdk);
            SdkUtils.handleStringField(response, this.sdk);
            SdkUtils.saveJsonToPreferences(response, this.sdk);
            i3.f(response, this.sdk);
            i3.d(response, this.sdk);
            i3.e(response, this.sdk);
            i3.g(response, this.sdk);
            this.sdk.getAdRequestService().refresh();
            MaxAdFormat adFormat = this.adSpec.getAdFormat();
            // A missing format key gives null here. The comparison below uses ==, so only the
            // identical constant counts as a match.
            String string = JsonUtils.getString(response, decrypt_string.decrypt(new int[]{55811, 98, 103, 92, 101, 108, 113, 110, 98, 119}), null);
            MaxAdFormat formatFromString = MaxAdFormat.formatFromString(string);
            if (adFormat == formatFromString) {
                dispatchAd(response);
                return;
            }
            String adUnitId = this.adSpec.getAdUnitId();
            // A returned format that differs from the requested one, but is non-null, is a format
            // mismatch. A null format is treated as a no-fill further down.
            if (formatFromString != null) {
                String responseLabel = formatFromString.getLabel();
                String requestedLabel = adFormat.getLabel();
                StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{31591, 46, 9, 4, 8, 21, 21, 2, 4, 19, 71, 1, 8, 21, 10, 6, 19, 71, 79}));
                sb.append(responseLabel);
                sb.append(decrypt_string.decrypt(new int[]{12168, 161, 168, 228, 231, 233, 236, 237, 236, 168, 238, 231, 250, 168, 160}));
                sb.append(requestedLabel);
                sb.append(decrypt_string.decrypt(new int[]{35573, 220, 213, 148, 145, 219, 213, 165, 153, 144, 148, 134, 144, 213, 131, 144, 135, 156, 147, 140, 213, 156, 147, 213, 129, 157, 144, 213, 148, 145, 213, 128, 155, 156, 129, 213, 188, 177, 213, 221}));
                sb.append(adUnitId);
                sb.append(decrypt_string.decrypt(new int[]{30527, 22, 31, 86, 76, 31, 94, 76, 76, 86, 88, 81, 90, 91, 31, 75, 80, 31, 75, 87, 90, 31, 92, 80, 77, 77, 90, 92, 75, 31, 94, 91, 31, 89, 80, 77, 82, 94, 75, 17}));
                String message = sb.toString();
                // A compatible format is still loaded; otherwise the load fails with a configuration error
                if (AlertDialogHelper.isFormatCompatible(adFormat, formatFromString)) {
                    Logger2.logWarning(this.tag, message);
                    dispatchAd(response);
                    return;
                }
                ErrorReporter.report(message, new Object[0]);
                Logger2.logErrorSimple(this.tag, message);
                MaxAdapterError loadError = new MaxAdapterError(MaxAdapterError.INVALID_CONFIGURATION, 0, message);
                // Unlike notifyFailure, this calls the listener directly with an
                // INVALID_CONFIGURATION error rather than going through AdListenerNotifier.
                this.listener.onAdLoadFailed(adUnitId, loadError);
                // The mismatch event records the ad unit id, the requested label and the returned
                // label, so both sides of the mismatch can be seen.
                HashMap details = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{9213, 156, 153, 162, 136, 147, 148, 137, 162, 148, 153}), adUnitId);
                CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{9274, 84, 91, 87, 95}), requestedLabel, details);
                CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{28913, 149, 148, 133, 144, 152, 157, 130}), responseLabel, details);
                AdEventReporterBase eventTracker = this.sdk.getEventTracker();
                EventType mismatchEvent = EventType.AD_FORMAT_MISMATCH;
                eventTracker.trackEvent(mismatchEvent, decrypt_string.decrypt(new int[]{39564, 229, 226, 239, 227, 225, 252, 237, 248, 229, 238, 224, 233, 211, 237, 232, 211, 234, 227, 254, 225, 237, 248}), details);
                return;
            }
            if (Logger2.isDebugEnabled()) {
                this.logger.logErrorMessage(this.tag, new StringBuilder(decrypt_string.decrypt(new int[]{32004, 73, 97, 96, 109, 101, 112, 97, 96, 36, 101, 96, 36, 118, 97, 119, 116, 107, 106, 119, 97, 36, 109, 119, 36, 105, 109, 119, 119, 109, 106, 99, 36, 112, 108, 97, 36, 101, 96, 36, 98, 107, 118, 105, 101, 112, 36, 98, 109, 97, 104, 96, 36, 98, 107, 118, 36, 101, 96, 36, 113, 106, 109, 112, 36})).append(adUnitId).toString());
            }
            String decrypt = decrypt_string.decrypt(new int[]{65371, 58, 107, 107, 63, 40});
            // A NO_FILL_RESPONSE event is tracked only when the response contains this key. The
            // listener receives NO_FILL either way.
            if (response.has(decrypt)) {
                HashMap details = new HashMap(3);
                CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{28913, 149, 148, 133, 144, 152, 157, 130}), decrypt_string.decrypt(new int[]{11124, 57, 29, 7, 7, 29, 26, 19, 84, 21, 16, 84, 18, 27, 6, 25, 21, 0, 84, 18, 29, 17, 24, 16}), details);
                CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{9213, 156, 153, 162, 136, 147, 148, 137, 162, 148, 153}), adUnitId, details);
                // The value is copied from the response, with a fixed fallback string when it is
                // absent.
                CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{13101, 64, 78, 66, 73, 72}), JsonUtils.getString(response, decrypt_string.decrypt(new int[]{13101, 64, 78, 66, 73, 72}), decrypt_string.decrypt(new int[]{38711})), details);
                this.sdk.getEventTracker().trackEvent(EventType.NO_FILL_RESPONSE, this.tag, details);
            }
            this.listener.onAdLoadFailed(adUnitId, MaxAdapterError.NO_FILL);
        } catch (Throwable e) {
            if (Logger2.isDebugEnabled()) {
                this.logger.logErrorWithThrowable(this.tag, new StringBuilder(decrypt_string.decrypt(new int[]{52144, 229, 222, 209, 210, 220, 213, 144, 196, 223, 144, 192, 194, 223, 211, 213, 195, 195, 144, 221, 213, 212, 217, 209, 196, 213, 212, 144, 209, 212, 144, 194, 213, 195, 192, 223, 222, 195, 213, 144, 214, 223, 194, 144, 209, 212, 144, 197, 222, 217, 196, 144})).append(this.adSpec.getAdUnitId()).toString(), e);
            }
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{39215, 122, 65, 78, 77, 67, 74, 15, 91, 64, 15, 95, 93, 64, 76, 74, 92, 92, 15, 78, 75, 21, 15}));
            sb.append(e);
            throw new RuntimeException(sb.toString());
        }
    }

    /**
     * The custom data is merged only when it is non-null and the application context allows the
     * post body to be overridden. It runs after the ad info, bid tokens and network info are
     * already in the body.
     */
    private void addCustomPostBody(JSONObject body) {
        JSONObject andResetCustomPostBodyData = this.sdk.getMediationService().getAndResetCustomPostBodyData();
        if (andResetCustomPostBodyData != null && AlertDialogHelper.isPostBodyOverrideAllowed(SdkCore.getApplicationContext())) {
            JsonUtils.putAll(body, andResetCustomPostBodyData);
        }
    }

    /**
     * Does nothing unless state tracking is enabled. Otherwise it nests three objects under one
     * body key: the ad-unit and ad-format FETCH_AD values and the session-level GLOBAL values.
     * run() increments the FETCH_AD entries before the body is built, so the values sent already
     * reflect this fetch.
     */
    private void addConsentData(JSONObject body) {
        if (((Boolean) this.sdk.getSetting(SettingKeys.stateTrackingEnabled)).booleanValue()) {
            PersistentStateCache stateCache = this.sdk.getConnectionService();
            JSONObject stateData = new JSONObject();
            JSONObject adUnitValues = new JSONObject();
            JsonUtils.putAll(adUnitValues, stateCache.getValues(DataKey.FETCH_AD, AdRequest.AdType.AD_UNIT));
            JsonUtils.putJSONObject(stateData, decrypt_string.decrypt(new int[]{41180, 189, 174, 172, 189, 169}), adUnitValues);
            JSONObject adFormatValues = new JSONObject();
            JsonUtils.putAll(adFormatValues, stateCache.getValues(DataKey.FETCH_AD, AdRequest.AdType.AD_FORMAT));
            JsonUtils.putJSONObject(stateData, decrypt_string.decrypt(new int[]{493, 140, 159, 157, 140, 139}), adFormatValues);
            JSONObject sessionValues = new JSONObject();
            JsonUtils.putAll(sessionValues, stateCache.getValues(DataKey.GLOBAL, AdRequest.AdType.SESSION));
            JsonUtils.putJSONObject(stateData, decrypt_string.decrypt(new int[]{35171, 23, 23, 7, 2, 16, 10, 19, 2, 60, 14, 16}), sessionValues);
            JsonUtils.putJSONObject(body, decrypt_string.decrypt(new int[]{23908, 9, 1, 0, 13, 5, 16, 13, 11, 10, 59, 23, 16, 5, 16, 23}), stateData);
        }
    }

    /**
     * The value returned here is passed as the request's alternate URL, not as its main URL.
     */
    private String getPrimaryUrl() {
        return i3.a(this.sdk);
    }

    /**
     * Writes an object holding the ad unit id, the format label and an extras map. The extras map
     * starts from the spec's local extras and adds the previous ad and request ids. When the store
     * has info for this unit, it also adds type and network details and the adapters and networks
     * of the cached ads.
     */
    private void addAdInfo(JSONObject body) throws JSONException {
        String adUnitId = this.adSpec.getAdUnitId();
        JSONObject adInfoJson = new JSONObject();
        adInfoJson.put(decrypt_string.decrypt(new int[]{39601, 208, 213, 238, 196, 223, 216, 197, 238, 216, 213}), adUnitId);
        adInfoJson.put(decrypt_string.decrypt(new int[]{33200, 209, 212, 239, 214, 223, 194, 221, 209, 196}), this.adSpec.getAdFormat().getLabel());
        Map map = CollectionUtils.map(this.adSpec.getLocalExtras());
        AdStateStore adStateStore = this.sdk.getAdLoader();
        String previousAdId = adStateStore.getPreviousAdId(adUnitId);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{57454, 30, 28, 11, 24, 7, 1, 27, 29, 49, 28, 11, 31, 27, 11, 29, 26, 49, 7, 10}), previousAdId, map);
        String previousRequestId = adStateStore.getPreviousRequestId(adUnitId);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{34953, 249, 251, 236, 255, 224, 230, 252, 250, 214, 229, 230, 232, 237, 236, 237, 214, 251, 236, 248, 252, 236, 250, 253, 214, 224, 237}), previousRequestId, map);
        AdStateStore.AdInfo adInfo = adStateStore.getAdInfo(adUnitId);
        if (adInfo != null) {
            // Boolean.parseBoolean returns false for null or for any text other than "true" in any
            // case. So when the extra parameter is absent, the unit's own ad type and network name
            // are used.
            boolean parseBoolean = Boolean.parseBoolean(this.sdk.getSettings().getExtraParameters().get(decrypt_string.decrypt(new int[]{17229, 40, 62, 46})));
            String decrypt = decrypt_string.decrypt(new int[]{63173, 181, 183, 160, 179, 172, 170, 176, 182, 154, 178, 172, 171, 171, 172, 171, 162, 154, 171, 160, 177, 178, 170, 183, 174, 154, 171, 164, 168, 160});
            String value;
            if (parseBoolean) {
                map.put(decrypt_string.decrypt(new int[]{59222, 38, 36, 51, 32, 63, 57, 35, 37, 9, 33, 63, 56, 56, 63, 56, 49, 9, 56, 51, 34, 33, 57, 36, 61}), decrypt_string.decrypt(new int[]{64252, 189, 172, 172, 176, 179, 170, 181, 178, 163, 178, 185, 168, 171, 179, 174, 183}));
                value = decrypt_string.decrypt(new int[]{16426, 107, 90, 90, 102, 69, 92, 67, 68});
            } else {
                map.put(decrypt_string.decrypt(new int[]{59222, 38, 36, 51, 32, 63, 57, 35, 37, 9, 33, 63, 56, 56, 63, 56, 49, 9, 56, 51, 34, 33, 57, 36, 61}), adInfo.getAdType());
                value = adInfo.getNetworkName();
            }
            map.put(decrypt, value);
            // Without an ad cache the adapter and network lists are skipped entirely.
            if (this.sdk.getAdCache() != null) {
                Collection<AdBase2> ads = this.sdk.getAdCache().getAdsForAdUnit(adUnitId);
                ArrayList adapterNames = new ArrayList();
                ArrayList networkNames = new ArrayList();
                // Both lists are filled in one pass, so position i in each list refers to the same
                // cached ad. Both are joined with the same separator.
                for (AdBase2 ad : ads) {
                    adapterNames.add(ad.getAdapterName());
                    networkNames.add(ad.getNetworkName());
                }
                String joinedAdapters = String.join(decrypt_string.decrypt(new int[]{62508, 0}), adapterNames);
                CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{57617, 96, 100, 116, 100, 116, 117, 78, 112, 117, 78, 127, 116, 101, 102, 126, 99, 122, 98}), joinedAdapters, map);
                String joinedNames = String.join(decrypt_string.decrypt(new int[]{62508, 0}), networkNames);
                CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{63333, 20, 16, 0, 16, 0, 1, 58, 4, 1, 58, 11, 0, 17, 18, 10, 23, 14, 58, 11, 4, 8, 0, 22}), joinedNames, map);
            }
        }
        adInfoJson.put(decrypt_string.decrypt(new int[]{60366, 171, 182, 186, 188, 175, 145, 190, 175, 188, 175, 163, 171, 186, 171, 188, 189}), CollectionUtils.toJson(map));
        body.put(decrypt_string.decrypt(new int[]{10392, 249, 252, 199, 241, 246, 254, 247}), adInfoJson);
    }

    private String getBackupUrl() {
        return i3.b(this.sdk);
    }

    /**
     * Collects the adapter class names, network info, initialization status, initialized adapters,
     * a list from t3 and failed adapter names. Any exception becomes a RuntimeException, which
     * leaves buildPostBody and is caught in run(), so it ends in notifyFailure with code 0.
     */
    private void addNetworkInfo(JSONObject body) {
        try {
            JSONObject networkInfo = new JSONObject();
            networkInfo.put(decrypt_string.decrypt(new int[]{58224, 20, 25, 3, 17, 18, 28, 21, 20}), new JSONArray((Collection<?>) this.sdk.getMediationPostback().getAdapterClassNames()));
            networkInfo.put(decrypt_string.decrypt(new int[]{1239, 190, 185, 164, 163, 182, 187, 187, 178, 179}), MediationAdapterCache.buildNetworkInfoArray(this.sdk));
            networkInfo.put(decrypt_string.decrypt(new int[]{3813, 140, 139, 140, 145, 140, 132, 137, 140, 159, 128, 129}), this.sdk.getMediationRouter().getInitializationStatus());
            networkInfo.put(decrypt_string.decrypt(new int[]{36893, 116, 115, 116, 105, 116, 124, 113, 116, 103, 120, 121, 66, 126, 113, 124, 110, 110, 115, 124, 112, 120, 110}), new JSONArray((Collection<?>) this.sdk.getMediationRouter().getInitializedAdapters()));
            networkInfo.put(decrypt_string.decrypt(new int[]{51445, 153, 154, 148, 145, 144, 145, 170, 150, 153, 148, 134, 134, 155, 148, 152, 144, 134}), new JSONArray((Collection<?>) t3.a(this.sdk)));
            networkInfo.put(decrypt_string.decrypt(new int[]{15639, 113, 118, 126, 123, 114, 115, 72, 116, 123, 118, 100, 100, 121, 118, 122, 114, 100}), new JSONArray((Collection<?>) this.sdk.getMediationPostback().getFailedAdapterNames()));
            body.put(decrypt_string.decrypt(new int[]{35667, 50, 55, 50, 35, 39, 54, 33, 32, 12, 58, 61, 53, 60}), networkInfo);
        } catch (Exception e) {
            if (Logger2.isDebugEnabled()) {
                this.logger.logErrorWithThrowable(this.tag, decrypt_string.decrypt(new int[]{31946, 140, 171, 163, 166, 175, 174, 234, 190, 165, 234, 186, 165, 186, 191, 166, 171, 190, 175, 234, 171, 174, 171, 186, 190, 175, 184, 234, 169, 166, 171, 185, 185, 132, 171, 167, 175, 185}), e);
            }
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{14172, 26, 61, 53, 48, 57, 56, 124, 40, 51, 124, 44, 51, 44, 41, 48, 61, 40, 57, 124, 63, 48, 61, 47, 47, 18, 61, 49, 57, 47, 102, 124}));
            sb.append(e);
            throw new RuntimeException(sb.toString());
        }
    }

    /**
     * Starts from the collected device and app parameters. The spec's custom parameters are then
     * put over them, replacing any shared key. The helpers run in a fixed order, so the custom
     * post body is merged after the ad info, tokens and network info, and the consent data comes
     * last.
     */
    private JSONObject buildPostBody() throws JSONException {
        Map parameters = this.sdk.getDataCollector().collectParameters(null, false, true);
        parameters.putAll(this.adSpec.getCustomParameters());
        JSONObject body = new JSONObject(parameters);
        addAdInfo(body);
        addBidTokens(body);
        addNetworkInfo(body);
        addCustomPostBody(body);
        addExtraParameters(body);
        addConsentData(body);
        return body;
    }

    /**
     * The settings' extra parameters are copied into a separate JSON object and placed whole under
     * one key.
     */
    private void addExtraParameters(JSONObject body) {
        JSONObject extraParameters = new JSONObject(this.sdk.getSettings().getExtraParameters());
        JsonUtils.putObject(body, decrypt_string.decrypt(new int[]{51068, 15, 24, 23, 35, 25, 4, 8, 14, 29, 35, 12, 29, 14, 29, 17, 25, 8, 25, 14, 15}), extraParameters);
    }

    /**
     * The ad unit id and the format label are always present. Two further headers come from local
     * extras and are added through putObjectToStringIfValid only when those extras exist.
     */
    private Map buildHeaders() {
        HashMap hashMap = new HashMap(4);
        String adUnitId = this.adSpec.getAdUnitId();
        hashMap.put(decrypt_string.decrypt(new int[]{6223, 14, 63, 63, 3, 32, 57, 38, 33, 98, 14, 43, 98, 26, 33, 38, 59, 98, 6, 43}), adUnitId);
        hashMap.put(decrypt_string.decrypt(new int[]{25634, 99, 82, 82, 110, 77, 84, 75, 76, 15, 99, 70, 15, 100, 77, 80, 79, 67, 86}), this.adSpec.getAdFormat().getLabel());
        Map localExtras = this.adSpec.getLocalExtras();
        Object obj = localExtras.get(decrypt_string.decrypt(new int[]{15011, 209, 198, 215, 209, 218, 252, 194, 215, 215, 198, 206, 211, 215}));
        CollectionUtils.putObjectToStringIfValid(decrypt_string.decrypt(new int[]{56374, 119, 70, 70, 122, 89, 64, 95, 88, 27, 100, 83, 66, 68, 79, 27, 119, 66, 66, 83, 91, 70, 66}), obj, hashMap);
        Object obj2 = localExtras.get(decrypt_string.decrypt(new int[]{31833, 43, 60, 45, 43, 32, 6, 61, 60, 53, 56, 32, 6, 42, 60, 58}));
        CollectionUtils.putObjectToStringIfValid(decrypt_string.decrypt(new int[]{36705, 32, 17, 17, 45, 14, 23, 8, 15, 76, 51, 4, 21, 19, 24, 76, 37, 4, 13, 0, 24, 76, 50, 4, 2}), obj2, hashMap);
        return hashMap;
    }

    /**
     * A null token array leaves the key out of the body entirely instead of sending null.
     */
    private void addBidTokens(JSONObject body) throws JSONException {
        JSONArray tokens = this.bidTokens;
        if (tokens != null) {
            body.put(decrypt_string.decrypt(new int[]{19866, 233, 243, 253, 244, 251, 246, 197, 254, 251, 238, 251}), tokens);
        }
    }

    @Override
    public void run() {
        MaxAdFormat adFormat = this.adSpec.getAdFormat();
        String adUnitId = this.adSpec.getAdUnitId();
        if (Logger2.isDebugEnabled()) {
            this.logger.logDebugMessage(this.tag,  new StringBuilder(decrypt_string.decrypt(new int[]{29222, 96, 67, 82, 69, 78, 79, 72, 65, 6, 72, 67, 94, 82, 6, 71, 66, 6, 64, 73, 84, 6})).append(adFormat.getLabel()).append(decrypt_string.decrypt(new int[]{3477, 181, 244, 241, 181, 224, 251, 252, 225, 181})).append(adUnitId).toString());
        }
        // The verification runs before anything is reported or sent.
        RuntimeChecks.verify();
        // A flagged environment only produces a debug log; the fetch continues regardless.
        if (((Boolean) this.sdk.getSetting(SettingKeys.environmentCheckEnabled)).booleanValue() && AlertDialogHelper.isFlaggedEnvironment()) {
            if (Logger2.isDebugEnabled()) {
                this.logger.logDebugMessage(this.tag, decrypt_string.decrypt(new int[]{11699, 230, 192, 214, 193, 147, 218, 192, 147, 208, 220, 221, 221, 214, 208, 199, 214, 215, 147, 199, 220, 147, 210, 147, 229, 227, 253}));
            }
        }
        // The start event is reported before the state counters and before the body is built, so
        // it is emitted even if building fails.
        this.sdk.getUserService().reportAdEvent(EventType.FETCH_AD_STARTED, adFormat, adUnitId, null);
        if (((Boolean) this.sdk.getSetting(SettingKeys.stateTrackingEnabled)).booleanValue()) {
            PersistentStateCache stateCache = this.sdk.getConnectionService();
            stateCache.increment(DataKey.FETCH_AD, AdRequest.forAdUnit(adUnitId));
            stateCache.increment(DataKey.FETCH_AD, AdRequest.forFormat(adFormat));
        }
        AlertDialogHelper.validateSdkState(this.sdk, this.tag);
        try {
            // Everything from here is inside the try. A failure in the body, the parameters or the
            // submission calls notifyFailure with code 0, which notifyFailure maps to -1000 when
            // the exception message is a valid string, otherwise to -1.
            JSONObject buildPostBody = buildPostBody();
            HashMap hashMap = new HashMap();
            // A fresh random request id is added only when neither setting omits or disables
            // request ids.
            if (!(((Boolean) this.sdk.getSetting(SettingKeys.omitRequestId)).booleanValue() || ((Boolean) this.sdk.getSetting(SettingKeys.disableRequestIds)).booleanValue())) {
                hashMap.put(decrypt_string.decrypt(new int[]{5452, 62, 37, 40}), UUID.randomUUID().toString());
            }
            if (!((Boolean) this.sdk.getSetting(SettingKeys.omitSdkKey)).booleanValue()) {
                hashMap.put(decrypt_string.decrypt(new int[]{55523, 144, 135, 136, 188, 136, 134, 154}), this.sdk.getSdkKey());
            }
            if (this.sdk.getFlowService().isActive()) {
                hashMap.put(decrypt_string.decrypt(new int[]{2438, 242, 227, 245, 242, 217, 235, 233, 226, 227}), decrypt_string.decrypt(new int[]{11886, 95}));
            }
            List networkIds = this.sdk.getFlowService().getNetworkIds();
            String extraValue = this.sdk.getSettings().getExtraParameters().get(decrypt_string.decrypt(new int[]{52382, 248, 255, 240}));
            String decrypt = decrypt_string.decrypt(new int[]{57121, 71, 72, 77, 85, 68, 83, 126, 64, 69, 126, 79, 68, 85, 86, 78, 83, 74});
            // When the flow service gives no network ids (null or empty), the extra parameter is
            // used if it is a valid string. Otherwise the ids are joined and sent, with a flag
            // added when the flow is inactive and a filter parameter added when filtering is
            // enabled.
            if (networkIds == null || networkIds.isEmpty()) {
                if (StringUtils.isValidString(extraValue)) {
                    hashMap.put(decrypt, extraValue);
                }
            } else {
                String joinedIds = String.join(decrypt_string.decrypt(new int[]{46319, 195}), networkIds);
                hashMap.put(decrypt, joinedIds);
                if (!this.sdk.getFlowService().isActive()) {
                    hashMap.put(decrypt_string.decrypt(new int[]{57324, 138, 132, 135, 182, 159, 186, 157, 181, 175, 219}), decrypt_string.decrypt(new int[]{11886, 95}));
                }
                if (this.sdk.getFlowService().isFilterEnabled()) {
                    hashMap.put(decrypt_string.decrypt(new int[]{13593, 127, 118, 107, 122, 124, 70, 120, 125, 70, 119, 124, 109, 110, 118, 107, 114}), joinedIds);
                }
            }
            // getBackupUrl supplies the main URL and getPrimaryUrl the alternate. An empty
            // JSONObject stands in for an empty reply, which keeps the handler's cast valid.
            // Timeout, retry count, retry delay and encryption mode all come from settings. The
            // handler keeps this task as its callback target.
            BaseAdRequest request = new AdResponseHandler(this, PostbackRequest.builder(this.sdk).setMethod("POST").setHeaders(buildHeaders()).setUrl(getBackupUrl()).setAlternateUrl(getPrimaryUrl()).setParameters(hashMap).setBody(buildPostBody).setEncodingEnabled(((Boolean) this.sdk.getSetting(SdkDefaultSettings.trueSettingFive)).booleanValue()).setEmptyResponse((Object) new JSONObject()).setTimeoutMillis(((Long) this.sdk.getSetting(SdkDefaultSettings.thirtySecondTimeoutSetting)).intValue()).setRetryAttempts(((Integer) this.sdk.getSetting(SettingKeys.fetchAdRetryAttempts)).intValue()).setRetryDelayMillis(((Long) this.sdk.getSetting(SdkDefaultSettings.twoSecondTimeoutSetting)).intValue()).setEncryptionMode(RetryPolicy.EncryptionMode.fromValue(((Integer) this.sdk.getSetting(SettingKeys.fetchAdEncryptionMode)).intValue())).setTrackingEnabled(true).build(), this.sdk, adUnitId, adFormat);
            // The URL override settings are attached after the handler is created but before it is
            // submitted, so the request sees them when it runs.
            request.setUrlOverrideSetting(SdkDefaultSettings.stringPairSetting);
            request.setAlternateUrlOverrideSetting(SdkDefaultSettings.stringPairSettingTwo);
            this.sdk.getTaskManager().submit(request);
        } catch (Throwable e) {
            if (Logger2.isDebugEnabled()) {
                this.logger.logErrorWithThrowable(this.tag, new StringBuilder(decrypt_string.decrypt(new int[]{62571, 62, 5, 10, 9, 7, 14, 75, 31, 4, 75, 13, 14, 31, 8, 3, 75, 10, 15, 75, 13, 4, 25, 75, 42, 15, 75, 62, 5, 2, 31, 75, 34, 47, 81, 75})).append(adUnitId).toString(), e);
            }
            // A fixed decrypted string is passed as the URL, with code 0 and the exception's
            // message.
            notifyFailure(decrypt_string.decrypt(new int[]{31250}), 0, e.getMessage());
        }
    }
}
