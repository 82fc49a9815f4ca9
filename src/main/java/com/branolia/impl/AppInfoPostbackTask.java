/*
 * Collects app, device, privacy and SDK state into a JSON body and a header map, sends them as one
 * postback request, and hands the server's answer once to a ResultListener. run() tracks a start
 * event, builds headers and body, schedules a TimeoutTask and submits a PostbackRequestCallback.
 * Whichever of the timeout, success or error paths reaches notifyListener first delivers the
 * result. Later calls find the listener cleared under listenerLock and do nothing. Start, success
 * and failure events all get their parameters from buildPostbackParams, and the attempt number is
 * written to both the body and the event parameters.
 */
package com.branolia.impl;

import android.app.ActivityManager;
import android.net.Uri;
import android.os.SystemClock;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.DeviceInfoCollector;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.array.ArrayService;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinSdk;
import com.common.decrypt_string;
import com.google.android.gms.security.ProviderInstaller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoPostbackTask extends BaseTask {
    /**
     * Static, so it is shared by every instance. The compareAndSet in run() lets the provider
     * install run at most once per process, even when several tasks run at the same time.
     */
    private static final AtomicBoolean providerInstallStarted = new AtomicBoolean();

    /**
     * Guards only the read-and-clear of listener in notifyListener, so that exactly one caller can
     * take the listener.
     */
    private final Object listenerLock = new Object();
    /**
     * Sent in the request body and in every event's parameters. A value above 1 also adds the
     * array service fields to the body.
     */
    private final int attempt;

    /**
     * Non-null until the first notification. null means the result has already been delivered, or
     * none was requested.
     */
    private AppInfoPostbackTask.ResultListener listener;

    public AppInfoPostbackTask(int attempt, SdkCore sdkCore, AppInfoPostbackTask.ResultListener listener) {
        super(decrypt_string.decrypt(new int[]{2716, 200, 253, 239, 247, 218, 249, 232, 255, 244, 222, 253, 239, 245, 255, 207, 249, 232, 232, 245, 242, 251, 239}), sdkCore, true);
        this.attempt = attempt;
        this.listener = listener;
    }


    // Hands the result to the listener at most once.
    void notifyListener(final JSONObject jsonObject) {
        // The listener is copied to a local and called after the lock is released, so the
        // listener's own code never runs while listenerLock is held.
        AppInfoPostbackTask.ResultListener resultListener = null;
        synchronized (listenerLock) {
            if (listener != null) {
                resultListener = listener;
                // Clearing the field inside the lock is what makes delivery one-shot. If the
                // timeout fires first and a success arrives later, the second call finds null and
                // its response is not delivered.
                listener = null;
            }
        }

        if (resultListener != null) {
            // Runs on the thread of whichever caller won: the timeout task or the request
            // callback.
            resultListener.onResult(jsonObject);
        }
    }

    /**
     * Receives the server's JSON on success. On error it gets the error body, or an empty
     * JSONObject when there is none. On timeout it gets an empty JSONObject.
     */
    public static interface ResultListener {
        void onResult(JSONObject jsonObject);
    }

    // Delivers an empty result if no response has arrived in time.
    private class TimeoutTask extends BaseTask {

        public TimeoutTask(SdkCore sdkCore) {
            super(decrypt_string.decrypt(new int[]{14613, 65, 116, 102, 126, 65, 124, 120, 112, 122, 96, 97, 83, 112, 97, 118, 125, 87, 116, 102, 124, 118, 70, 112, 97, 97, 124, 123, 114, 102}), sdkCore, true);
        }

        @Override
        public void run() {
            // This unlocked check only skips the log line once a result has been delivered. The
            // real one-shot decision is still made under the lock inside notifyListener.
            if (listener != null) {
                if (Logger2.isLoggingEnabled()) {
                    logger.info(tag, decrypt_string.decrypt(new int[]{3503, 251, 198, 194, 198, 193, 200, 143, 192, 218, 219, 143, 201, 202, 219, 204, 199, 143, 205, 206, 220, 198, 204, 143, 220, 202, 219, 219, 198, 193, 200, 220, 129, 129, 129}));
                }

                // An empty object stands for "no response in time". Any response that arrives
                // afterwards is dropped by notifyListener.
                notifyListener(new JSONObject());
            }
        }
    }

    /**
     * Builds the string-valued event parameters for the start, success and failure events. The URL
     * is reported without its query, and the host and the response's array counts are packed into
     * one nested JSON string. The error message may be null, so the map can hold a null value.
     */
    final HashMap buildPostbackParams(final String requestUrl,
                                final long requestTimeMillis,
                                final int responseCode,
                                final JSONObject jsonObject,
                                final String errorMessage) {
        // Removes the query, so a URL of the form path?key=value is reported as just path. Query
        // values never reach the event parameters.
        Uri uri = Uri.parse(requestUrl).buildUpon().clearQuery().build();
        JSONObject urlParams = new JSONObject();
        JsonUtils.putString(urlParams, decrypt_string.decrypt(new int[]{9341, 25, 18, 16, 28, 20, 19}), uri.getHost());
        // The response is null for the start event and for an error without a body. In those cases
        // the nested object holds only the host.
        if (jsonObject != null) {
            JSONArray successfulAdUnitIds = JsonUtils.getJSONArray(jsonObject, decrypt_string.decrypt(new int[]{64092, 47, 53, 59, 50, 61, 48, 3, 44, 46, 51, 42, 53, 56, 57, 46, 47}), null);
            JSONArray failedAdUnitIds = JsonUtils.getJSONArray(jsonObject, decrypt_string.decrypt(new int[]{65405, 28, 8, 9, 18, 34, 20, 19, 20, 9, 34, 28, 25, 28, 13, 9, 24, 15, 14}), null);
            // Each count is the length of an array in the response. A missing array leaves its key
            // out rather than writing 0, so an array of three ids gives 3, and no array gives no
            // key.
            if (successfulAdUnitIds != null) {
                JsonUtils.putInt(urlParams, decrypt_string.decrypt(new int[]{43425, 210, 200, 198, 207, 192, 205, 254, 209, 211, 206, 215, 200, 197, 196, 211, 254, 194, 206, 212, 207, 213}), successfulAdUnitIds.length());
            }
            if (failedAdUnitIds != null) {
                JsonUtils.putInt(urlParams, decrypt_string.decrypt(new int[]{52918, 215, 195, 194, 217, 233, 223, 216, 223, 194, 233, 215, 210, 215, 198, 194, 211, 196, 233, 213, 217, 195, 216, 194}), failedAdUnitIds.length());
            }
        }
        // Every value put here is a String, including the attempt, duration and response code,
        // which are converted from numbers.
        HashMap postbackParams = new HashMap();
        postbackParams.put(decrypt_string.decrypt(new int[]{1728, 161, 180, 180, 165, 173, 176, 180, 159, 174, 181, 173, 162, 165, 178}), Integer.toString(attempt));
        postbackParams.put(decrypt_string.decrypt(new int[]{3908, 33, 54, 54, 43, 54, 27, 41, 33, 55, 55, 37, 35, 33}), errorMessage);
        postbackParams.put(decrypt_string.decrypt(new int[]{59825, 196, 195, 221}), uri.toString());
        postbackParams.put(decrypt_string.decrypt(new int[]{59733, 49, 48, 33, 52, 60, 57, 38}), urlParams.toString());
        // For the callbacks this is a duration since the request started, not a clock time.
        // buildParamsForUrl passes 0.
        postbackParams.put(decrypt_string.decrypt(new int[]{37780, 240, 225, 230, 245, 224, 253, 251, 250, 203, 249, 231}), Long.toString(requestTimeMillis));
        postbackParams.put(decrypt_string.decrypt(new int[]{55946, 233, 229, 238, 239}), Integer.toString(responseCode));
        return postbackParams;
    }

    /**
     * Parameters for the start event: a zero duration and code, no response and no error message.
     */
    private HashMap buildParamsForUrl(final String url) {
        return buildPostbackParams(url, 0, 0, null, null);
    }

    /**
     * Joins the POSTBACK_URL setting with a fixed path through SdkUtils.concatUrl. The result is
     * the request's base URL.
     */
    private String getPostbackUrl() {
        final String baseUrl = (String) sdk.getSetting(SettingKeys.POSTBACK_URL);
        final SdkCore sdkCore = getSdk();

        return SdkUtils.concatUrl(baseUrl, decrypt_string.decrypt(new int[]{28064, 149, 142, 144, 143, 201}), sdkCore);
    }

    /**
     * Same join with the FALLBACK_POSTBACK_URL setting. It supplies the request's fallback URL and
     * the URL reported by the start event.
     */
    private String getFallbackUrl() {
        final String baseUrl = (String) sdk.getSetting(SettingKeys.FALLBACK_POSTBACK_URL);
        final SdkCore sdkCore = getSdk();

        return SdkUtils.concatUrl(baseUrl, decrypt_string.decrypt(new int[]{19111, 146, 137, 151, 136, 206}), sdkCore);
    }


    /**
     * Builds the JSON body inside a single try block. If any put throws JSONException, the fields
     * added so far are kept, every later field is skipped, and the partial body is still returned
     * after the error is logged and tracked.
     */
    protected JSONObject buildRequestBody() {
        final JSONObject requestBody = new JSONObject();
        try {
            // When the request id goes into the body, buildHeaders leaves out its header, so a
            // given request carries the id in at most one place.
            if ((((Boolean) sdk.getSetting(SettingKeys.REQUEST_ID_IN_BODY)) || ((Boolean) sdk.getSetting(SettingKeys.REQUEST_ID_IN_BODY)))) {
                requestBody.put(decrypt_string.decrypt(new int[]{44087, 69, 94, 83}), UUID.randomUUID().toString());
            }
            requestBody.put(decrypt_string.decrypt(new int[]{42251, 120, 111, 96, 84, 125, 110, 121, 120, 98, 100, 101}), AppLovinSdk.VERSION);

            JsonUtils.putStringIfValid(requestBody, decrypt_string.decrypt(new int[]{39671, 150, 147, 168, 133, 146, 129, 158, 146, 128, 168, 132, 147, 156, 168, 129, 146, 133, 132, 158, 152, 153}), FeatureGate.getState());
            requestBody.put(decrypt_string.decrypt(new int[]{40379, 210, 213, 210, 207, 228, 216, 212, 206, 213, 207}), attempt);
            requestBody.put(decrypt_string.decrypt(new int[]{22474, 185, 175, 184, 188, 175, 184, 149, 163, 164, 185, 190, 171, 166, 166, 175, 174, 149, 171, 190}), sdk.getSetting(SettingKeys.CONFIGURATION_ID));
            // These two flags are written only when true. A false value never appears in the body.
            if ((sdk.isFirstInstall())) {
                requestBody.put(decrypt_string.decrypt(new int[]{35169, 7, 8, 19, 18, 21, 62, 8, 15, 18, 21, 0, 13, 13}), true);
            }
            if ((!sdk.isInitialized())) {
                requestBody.put(decrypt_string.decrypt(new int[]{3645, 91, 84, 79, 78, 73, 98, 84, 83, 78, 73, 92, 81, 81, 98, 75, 15}), true);
            }
            JsonUtils.putStringIfValid(requestBody, decrypt_string.decrypt(new int[]{36820, 164, 166, 187, 183, 177, 167, 167, 139, 186, 181, 185, 177}), AlertDialogHelper.getLabel(getContext()));
            JsonUtils.putBooleanIfValid(requestBody, decrypt_string.decrypt(new int[]{11449, 208, 202, 230, 212, 216, 208, 215, 230, 201, 203, 214, 218, 220, 202, 202}), AlertDialogHelper.isAvailable(getContext()));
            JsonUtils.putStringIfValid(requestBody, decrypt_string.decrypt(new int[]{59249, 1, 29, 4, 22, 24, 31, 46, 7, 20, 3, 2, 24, 30, 31}), (String) sdk.getSetting(SettingKeys.PLUGIN_VERSION));
            JsonUtils.putStringIfValid(requestBody, decrypt_string.decrypt(new int[]{33745, 188, 180, 181, 184, 176, 165, 184, 190, 191, 142, 161, 163, 190, 167, 184, 181, 180, 163}), sdk.getMediationProvider());
            JsonUtils.putStringIfValid(requestBody, decrypt_string.decrypt(new int[]{44994, 175, 167, 166, 171, 163, 182, 171, 173, 172, 157, 178, 176, 173, 180, 171, 166, 167, 176, 157, 180, 240}), sdk.getCallerTag());
            requestBody.put(decrypt_string.decrypt(new int[]{12329, 64, 71, 90, 93, 72, 69, 69, 76, 77, 118, 68, 76, 77, 64, 72, 93, 64, 70, 71, 118, 72, 77, 72, 89, 93, 76, 91, 90}), MediationAdapterCache.buildNetworkInfoArray(sdk));
            // The ad-tech map is fetched once and read by key. org.json's put with a null value
            // removes the key, so an entry missing from the map leaves its field out of the body.
            Map adTechParams = sdk.getDeviceInfoCollector().getAdTechParameters();
            requestBody.put(decrypt_string.decrypt(new int[]{27387, 139, 154, 152, 144, 154, 156, 158, 164, 149, 154, 150, 158}), adTechParams.get(decrypt_string.decrypt(new int[]{27387, 139, 154, 152, 144, 154, 156, 158, 164, 149, 154, 150, 158})));
            requestBody.put(decrypt_string.decrypt(new int[]{27897, 152, 137, 137, 166, 143, 156, 139, 138, 144, 150, 151}), adTechParams.get(decrypt_string.decrypt(new int[]{27897, 152, 137, 137, 166, 143, 156, 139, 138, 144, 150, 151})));
            requestBody.put(decrypt_string.decrypt(new int[]{28630, 178, 179, 180, 163, 177}), adTechParams.get(decrypt_string.decrypt(new int[]{28630, 178, 179, 180, 163, 177})));
            requestBody.put(decrypt_string.decrypt(new int[]{64121, 13, 30}), adTechParams.get(decrypt_string.decrypt(new int[]{64121, 13, 30})));
            requestBody.put(decrypt_string.decrypt(new int[]{7934, 138, 159, 140, 153, 155, 138, 161, 141, 154, 149}), adTechParams.get(decrypt_string.decrypt(new int[]{7934, 138, 159, 140, 153, 155, 138, 161, 141, 154, 149})));
            requestBody.put(decrypt_string.decrypt(new int[]{15764, 231, 241, 231, 231, 253, 251, 250, 203, 253, 240}), adTechParams.get(decrypt_string.decrypt(new int[]{15764, 231, 241, 231, 231, 253, 251, 250, 203, 253, 240})));
            // Both lists are wrapped in a JSONArray and added only when non-empty. An empty list
            // or a missing entry leaves the key out.
            List primaryList = (List) adTechParams.get(decrypt_string.decrypt(new int[]{54003, 146, 131, 131, 159, 154, 144, 146, 135, 154, 156, 157, 172, 128, 135, 146, 129, 135, 172, 154, 157, 149, 156}));
            if (!CollectionUtils.isEmpty(primaryList)) {
                JsonUtils.putJsonArray(requestBody, decrypt_string.decrypt(new int[]{54003, 146, 131, 131, 159, 154, 144, 146, 135, 154, 156, 157, 172, 128, 135, 146, 129, 135, 172, 154, 157, 149, 156}), new JSONArray(primaryList));
            }
            List secondaryList = (List) adTechParams.get(decrypt_string.decrypt(new int[]{33105, 48, 33, 33, 61, 56, 50, 48, 37, 56, 62, 63, 14, 52, 41, 56, 37, 14, 56, 63, 55, 62}));
            if (!CollectionUtils.isEmpty(secondaryList)) {
                JsonUtils.putJsonArray(requestBody, decrypt_string.decrypt(new int[]{33105, 48, 33, 33, 61, 56, 50, 48, 37, 56, 62, 63, 14, 52, 41, 56, 37, 14, 56, 63, 55, 62}), new JSONArray(secondaryList));
            }
            List<String> adUnitIds;
            // With no initialization config there are no ad unit ids, and the key below is
            // skipped.
            if (sdk.getInitializationConfig() != null) {
                adUnitIds = sdk.getInitializationConfig().getAdUnitIds();
            } else {
                adUnitIds = null;
            }
            if (adUnitIds != null && adUnitIds.size() > 0) {
                // Strings that are blank after trimming are dropped before the remaining ids are
                // joined into one value by CollectionUtils.implode.
                List<String> trimmedAdUnitIds = CollectionUtils.removeTrimmedEmptyStrings(adUnitIds);
                requestBody.put(decrypt_string.decrypt(new int[]{37953, 32, 37, 30, 52, 47, 40, 53, 30, 40, 37, 50}), CollectionUtils.implode(trimmedAdUnitIds, trimmedAdUnitIds.size()));
            }
            requestBody.put(decrypt_string.decrypt(new int[]{45431, 62, 54, 53, 35, 52, 49, 40, 35, 52, 36, 3, 5, 30, 25, 16}), adTechParams.get(decrypt_string.decrypt(new int[]{45431, 62, 54, 53, 35, 52, 49, 40, 35, 52, 36, 3, 5, 30, 25, 16})));
            requestBody.put(decrypt_string.decrypt(new int[]{55856, 121, 113, 114, 100, 115, 118, 111, 87, 84, 64, 66, 113, 64, 64, 92, 89, 85, 67}), adTechParams.get(decrypt_string.decrypt(new int[]{55856, 121, 113, 114, 100, 115, 118, 111, 87, 84, 64, 66, 113, 64, 64, 92, 89, 85, 67})));
            // This entry is used only when it is a String. Any other type, or null, is left out of
            // the body.
            Object obj = adTechParams.get(decrypt_string.decrypt(new int[]{39771, 18, 26, 25, 15, 24, 29, 4, 26, 63, 63, 47, 55, 24, 52, 53, 40, 62, 53, 47}));
            if ((obj instanceof String)) {
                JsonUtils.putStringIfValid(requestBody, decrypt_string.decrypt(new int[]{39771, 18, 26, 25, 15, 24, 29, 4, 26, 63, 63, 47, 55, 24, 52, 53, 40, 62, 53, 47}), (String) obj);
            }
            requestBody.put(decrypt_string.decrypt(new int[]{57800, 171, 167, 166, 187, 173, 166, 188, 151, 174, 164, 167, 191, 151, 161, 166, 174, 167}), sdk.getSessionTracker().getSessionCount());
            // A second map from the device collector, read key by key. The same null-removal rule
            // applies to each put.
            Map network = sdk.getDeviceInfoCollector().getNetworkParameters();
            requestBody.put(decrypt_string.decrypt(new int[]{50311, 247, 235, 230, 243, 225, 232, 245, 234}), network.get(decrypt_string.decrypt(new int[]{50311, 247, 235, 230, 243, 225, 232, 245, 234})));
            requestBody.put(decrypt_string.decrypt(new int[]{16352, 143, 147}), network.get(decrypt_string.decrypt(new int[]{16352, 143, 147})));
            requestBody.put(decrypt_string.decrypt(new int[]{24456, 228, 231, 235, 233, 228, 237}), network.get(decrypt_string.decrypt(new int[]{24456, 228, 231, 235, 233, 228, 237})));
            requestBody.put(decrypt_string.decrypt(new int[]{17833, 203, 219, 200, 199, 205}), network.get(decrypt_string.decrypt(new int[]{17833, 203, 219, 200, 199, 205})));
            requestBody.put(decrypt_string.decrypt(new int[]{1751, 181, 165, 182, 185, 179, 136, 185, 182, 186, 178}), network.get(decrypt_string.decrypt(new int[]{1751, 181, 165, 182, 185, 179, 136, 185, 182, 186, 178})));
            requestBody.put(decrypt_string.decrypt(new int[]{4560, 184, 177, 162, 180, 167, 177, 162, 181}), network.get(decrypt_string.decrypt(new int[]{4560, 184, 177, 162, 180, 167, 177, 162, 181})));
            requestBody.put(decrypt_string.decrypt(new int[]{20933, 168, 170, 161, 160, 169}), network.get(decrypt_string.decrypt(new int[]{20933, 168, 170, 161, 160, 169})));
            requestBody.put(decrypt_string.decrypt(new int[]{49176, 106, 125, 110, 113, 107, 113, 119, 118}), network.get(decrypt_string.decrypt(new int[]{49176, 106, 125, 110, 113, 107, 113, 119, 118})));
            requestBody.put(decrypt_string.decrypt(new int[]{62084, 237, 247, 219, 240, 229, 230, 232, 225, 240}), network.get(decrypt_string.decrypt(new int[]{62084, 237, 247, 219, 240, 229, 230, 232, 225, 240})));
            requestBody.put(decrypt_string.decrypt(new int[]{1904, 3, 19, 2, 21, 21, 30, 47, 3, 25, 10, 21, 47, 25, 30}), network.get(decrypt_string.decrypt(new int[]{1904, 3, 19, 2, 21, 21, 30, 47, 3, 25, 10, 21, 47, 25, 30})));
            requestBody.put(decrypt_string.decrypt(new int[]{26197, 38, 32, 37, 37, 58, 39, 33, 48, 49, 10, 52, 55, 60, 38}), network.get(decrypt_string.decrypt(new int[]{13090, 81, 87, 82, 82, 77, 80, 86, 71, 70, 125, 67, 64, 75, 81})));
            Object networkValue = network.get(decrypt_string.decrypt(new int[]{40332, 250, 229, 232, 233, 227, 211, 232, 233, 239, 227, 232, 233, 254, 255}));
            if (networkValue != null) {
                requestBody.put(decrypt_string.decrypt(new int[]{38285, 251, 228, 233, 232, 226, 210, 233, 232, 238, 226, 233, 232, 255, 254}), networkValue);
            }
            // Most of the fields below are gated by a Boolean setting. The casts assume each
            // setting holds a Boolean, so a different type would throw ClassCastException rather
            // than JSONException.
            if (((Boolean) sdk.getSetting(SettingKeys.REPORT_TRIM_MEMORY_LEVEL)).booleanValue()) {
                requestBody.put(decrypt_string.decrypt(new int[]{21316, 41, 48, 40}), sdk.getMemoryMonitor().getLastTrimMemoryLevel());
            }
            // Catches Throwable so that a failure in the system service lookup or getMemoryInfo
            // only drops these four memory fields. The rest of the body is still built.
            try {
                ActivityManager am = (ActivityManager) SdkCore.getAppContext().getSystemService(decrypt_string.decrypt(new int[]{26274, 195, 193, 214, 203, 212, 203, 214, 219}));
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

                // getSystemService can return null, and then no memory fields are written.
                if (am != null) {
                    am.getMemoryInfo(info);

                    // ActivityManager.MemoryInfo reports available memory, total memory and the
                    // low-memory threshold in bytes, and lowMemory as a boolean.
                    requestBody.put(decrypt_string.decrypt(new int[]{64771, 101, 110}), info.availMem);
                    requestBody.put(decrypt_string.decrypt(new int[]{59493, 17, 8}), info.totalMem);
                    requestBody.put(decrypt_string.decrypt(new int[]{62927, 163, 162, 187}), info.threshold);
                    requestBody.put(decrypt_string.decrypt(new int[]{1949, 241, 240}), info.lowMemory);
                }
            } catch (Throwable th) {
                // Memory info is optional; failures are ignored.
            }

            // The snapshot's count and state code are always written. Its identifier is written
            // only under the conditions below.
            AdStats.AdStatsSnapshot snapshot = sdk.getDeviceInfoCollector().getAdStatsSnapshot();

            requestBody.put(decrypt_string.decrypt(new int[]{50816, 228, 238, 244}), snapshot.getCount());
            requestBody.put(decrypt_string.decrypt(new int[]{64355, 7, 13, 23, 60, 0, 12, 7, 6}), snapshot.getState().getCode());


            // A three-valued setting. Only Boolean.TRUE blocks the identifier and startup fields
            // below, so null (unset) and false both allow them.
            Boolean isDoNotSell = PrivacySettings.getDataSaleSetting().getValue(getContext());

            // All three conditions must hold: the reporting setting is on, the identifier is a
            // valid string, and the data-sale setting is not TRUE.
            if ((((Boolean) sdk.getSetting(SettingKeys.REPORT_SNAPSHOT_IDENTIFIER)).booleanValue() && StringUtils.isValidString(snapshot.getIdentifier()) && !Boolean.TRUE.equals(isDoNotSell))) {
                requestBody.put(decrypt_string.decrypt(new int[]{8547, 10, 7, 5, 2}), snapshot.getIdentifier());
            }
            DeviceInfoCollector.StartupInfo startupInfo = sdk.getDeviceInfoCollector().getStartupInfo();

            // Needs the setting on, a non-null startupInfo, and the data-sale setting not TRUE.
            // When all hold, both the set id and its scope are written together.
            if ((((Boolean) sdk.getSetting(SettingKeys.REPORT_STARTUP_INFO)).booleanValue() && startupInfo != null && !Boolean.TRUE.equals(isDoNotSell))) {
                requestBody.put(decrypt_string.decrypt(new int[]{46854, 111, 98, 96, 112}), startupInfo.getAppSetId());
                requestBody.put(decrypt_string.decrypt(new int[]{55367, 46, 35, 33, 49, 24, 52, 36, 40, 55, 34}), startupInfo.getScope());
            }

            if ((((Boolean) sdk.getSetting(SettingKeys.REPORT_STARTUP_TIME)).booleanValue())) {
                requestBody.put(decrypt_string.decrypt(new int[]{12581, 70, 74, 72, 85, 68, 86, 86, 122, 87, 68, 75, 65, 74, 72, 122, 81, 74, 78, 64, 75}), sdk.getStartupTime());
            }

            if ((((Boolean) sdk.getSetting(SettingKeys.REPORT_INSTALL_TIME)).booleanValue())) {
                requestBody.put(decrypt_string.decrypt(new int[]{46301, 188, 173, 173, 177, 178, 171, 180, 179, 130, 175, 188, 179, 185, 178, 176, 130, 169, 178, 182, 184, 179}), sdk.getInstallTime());
            }

            if ((((Boolean) sdk.getSetting(SettingKeys.REPORT_DEVICE_TAG)).booleanValue())) {
                JsonUtils.putStringIfValid(requestBody, decrypt_string.decrypt(new int[]{59316, 213, 198, 192}), sdk.getDeviceTag());
            }

            // The environment is written without a gating setting, through putStringIfValid.
            JsonUtils.putStringIfValid(requestBody, decrypt_string.decrypt(new int[]{57904, 85, 70, 85, 94, 68, 89, 84}), sdk.getEnvironment());


            // Like the install flags, the paused flag is written only when true.
            if ((sdk.getLifecycleTracker().isPaused())) {
                requestBody.put(decrypt_string.decrypt(new int[]{5331, 167, 182, 160, 167, 140, 190, 188, 183, 182}), true);
            }

            List<String> resumedInServices = sdk.getLifecycleTracker().getResumedServices();
            // Services are written only when the list is non-null and non-empty.
            if (resumedInServices != null && !resumedInServices.isEmpty()) {
                requestBody.put(decrypt_string.decrypt(new int[]{50510, 58, 43, 61, 58, 17, 35, 33, 42, 43, 17, 32, 43, 58, 57, 33, 60, 37, 61}), resumedInServices);
            }


            // The settings' extra parameters are always written, even when empty. The local extras
            // are written only when non-empty.
            requestBody.put(decrypt_string.decrypt(new int[]{61483, 88, 79, 64, 116, 78, 83, 95, 89, 74, 116, 91, 74, 89, 74, 70, 78, 95, 78, 89, 88}), new JSONObject(sdk.getSettings().getExtraParameters()));
            Map localExtraParameters = sdk.getLocalExtraParameters();

            if (!CollectionUtils.isEmpty(localExtraParameters)) {
                requestBody.put(decrypt_string.decrypt(new int[]{20805, 54, 32, 34, 40, 32, 43, 49, 54}), new JSONObject(localExtraParameters));
            }


            // Only retries, meaning attempt 2 and up, carry the array service fields. The first
            // attempt omits all of them.
            if (attempt > 1) {
                ArrayService arrayService = sdk.getArrayService();
                // The direct-download flag is added only when the service reports a non-null
                // value. The three fields after it are always written on retries.
                if ((arrayService.getIsDirectDownloadEnabled() != null)) {
                    requestBody.put(decrypt_string.decrypt(new int[]{6864, 177, 184, 143, 180, 180, 143, 181, 190, 177, 178, 188, 181, 180}),
                            arrayService.getIsDirectDownloadEnabled());
                }

                requestBody.put(decrypt_string.decrypt(new int[]{27366, 135, 142, 185, 149, 130, 141, 185, 144, 131, 148, 149, 143, 137, 136, 185, 133, 137, 130, 131}), arrayService.getAppHubVersionCode());
                // The token and package name go through StringUtils.emptyIfNull rather than being
                // written as returned.
                requestBody.put(decrypt_string.decrypt(new int[]{55893, 52, 61, 10, 39, 52, 59, 49, 58, 56, 10, 32, 38, 48, 39, 10, 33, 58, 62, 48, 59}), StringUtils.emptyIfNull(arrayService.getRandomUserToken()));
                requestBody.put(decrypt_string.decrypt(new int[]{21164, 205, 196, 243, 223, 200, 199, 243, 220, 205, 207, 199, 205, 203, 201, 243, 194, 205, 193, 201}), StringUtils.emptyIfNull(arrayService.getAppHubPackageName()));
            }
        } catch (JSONException e) {
            // Reached on the first failing put. Everything already in requestBody is still
            // returned at the end.
            if (Logger2.isLoggingEnabled()) {
                logger.error(tag, decrypt_string.decrypt(new int[]{48859, 157, 186, 178, 183, 190, 191, 251, 175, 180, 251, 184, 169, 190, 186, 175, 190, 251, 145, 136, 148, 149, 251, 185, 180, 191, 162}), e);
            }

            sdk.getEventTracker().trackError(tag, decrypt_string.decrypt(new int[]{16827, 216, 201, 222, 218, 207, 222, 241, 232, 244, 245, 249, 212, 223, 194}), e);
        }
        return requestBody;
    }

    /**
     * Builds the string header map. Each privacy setting is sent as "true" or "false" and is left
     * out when it is unset (null).
     */
    protected Map buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The request id header is added only when it is neither turned off nor moved into the
        // body, so a request never carries the id in both.
        if ((!((Boolean) sdk.getSetting(SettingKeys.OMIT_REQUEST_ID_HEADER)).booleanValue() && !((Boolean) sdk.getSetting(SettingKeys.REQUEST_ID_IN_BODY)).booleanValue())) {
            headers.put(decrypt_string.decrypt(new int[]{59464, 58, 33, 44}), UUID.randomUUID().toString());
        }

        // The SDK key header is sent unless the OMIT_SDK_KEY_HEADER setting is on.
        if (!(Boolean) sdk.getSetting(SettingKeys.OMIT_SDK_KEY_HEADER)) {
            String sdkKey = sdk.getSdkKey();
            headers.put(decrypt_string.decrypt(new int[]{38843, 200, 223, 208, 228, 208, 222, 194}), sdkKey);
        }


        String userId = sdk.getUserIdentifier();
        // The user identifier header is added through CollectionUtils.putStringIfValid, which
        // decides from userId whether to add it.
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[]{3972, 231, 235, 234, 234, 225, 231, 240, 193, 242, 225, 234, 240, 207, 225, 253}), userId, headers);

        Boolean hasUserConsent = PrivacySettings.getPersonalizedAdsSetting().getValue(getContext());
        if (hasUserConsent != null) {
            headers.put(decrypt_string.decrypt(new int[]{21385, 225, 252, 234}), hasUserConsent.toString());
        }

        Boolean isDoNotSell = PrivacySettings.getDataSaleSetting().getValue(getContext());
        if (isDoNotSell != null) {
            headers.put(decrypt_string.decrypt(new int[]{57276, 221, 206, 201}), isDoNotSell.toString());
        }

        Boolean isAgeRestrictedUser = PrivacySettings.getAgeRestrictionSetting().getValue(getContext());
        if (isAgeRestrictedUser != null) {
            headers.put(decrypt_string.decrypt(new int[]{19534, 42, 32, 61}), isAgeRestrictedUser.toString());
        }
        return headers;
    }

    @Override
    public void run() {
        // The version check runs first, so on Android Q and later the flag is never set. On older
        // versions the first task to win compareAndSet attempts the install. A failure is only
        // logged: the flag stays set, so the install is not retried, and the postback goes ahead.
        if (!DisplayUtils.isAndroidQOrLater() && providerInstallStarted.compareAndSet(false, true)) {
            try {
                ProviderInstaller.installIfNeeded(SdkCore.getAppContext());
            } catch (Throwable e) {
                if (Logger2.isLoggingEnabled()) {
                    logger.error(tag, decrypt_string.decrypt(new int[]{60480, 3, 33, 46, 46, 47, 52, 96, 53, 48, 36, 33, 52, 37, 96, 51, 37, 35, 53, 50, 41, 52, 57, 96, 48, 50, 47, 54, 41, 36, 37, 50}), e);
                }
            }
        }

        // The start event is tracked before the request is built. It uses the fallback URL with
        // zero duration and code.
        sdk.getSdkHandler().trackEvent(EventType.POSTBACK_STARTED, buildParamsForUrl(getFallbackUrl()));

        // elapsedRealtime is monotonic, so durations measured from here in the callbacks are not
        // affected by wall-clock changes. The time is taken before the headers and body are built,
        // so that building time counts toward the duration.
        long requestTimeMillis = SystemClock.elapsedRealtime();
        Map headers = buildHeaders();
        JSONObject jsonBody = buildRequestBody();
        // Every setting here is cast and unboxed directly. A missing or wrongly typed setting
        // throws before anything is scheduled or submitted, and then neither the timeout nor the
        // callback exists.
        PostbackRequest request = PostbackRequest.builder(sdk).setFallbackUrl(getFallbackUrl())
                .setBaseUrl(getPostbackUrl())
                .setParameters(headers)
                .setJsonBody(jsonBody)
                .setReplayable(((Boolean) sdk.getSetting(SettingKeys.POSTBACK_REPLAYABLE)).booleanValue())
                .setPostbackUrl("POST")
                .setTag(new JSONObject())
                .setMaxAttempts(((Integer) sdk.getSetting(SettingKeys.POSTBACK_MAX_ATTEMPTS)).intValue())
                .setTimeout(((Integer) sdk.getSetting(SettingKeys.POSTBACK_RETRY_DELAY_MILLIS)).intValue())
                .setAttemptsLeft(((Integer) sdk.getSetting(SettingKeys.POSTBACK_TIMEOUT_MILLIS)).intValue())
                .setAllowFallback((Boolean) sdk.getSetting(SettingKeys.POSTBACK_ALLOW_FALLBACK))
                .setRetryPolicy(RetryPolicy.EncryptionMode.fromValue(((Integer) sdk.getSetting(SettingKeys.POSTBACK_ENCRYPTION_MODE)).intValue()))
                .setRequiresAuth(true).build();

        // Falls back to an empty result shortly after the request timeout.
        sdk.getTaskManager().schedule(new TimeoutTask(sdk), TaskDispatcher.Level2.TIMEOUT, ((Integer) sdk.getSetting(SettingKeys.POSTBACK_TIMEOUT_MILLIS)).intValue() + 250L);

        // The callback gets this task so it can call notifyListener and buildPostbackParams. It
        // also gets the start time, so the durations it reports are measured from that point.
        PostbackRequestCallback postbackRequestCallback = new PostbackRequestCallback(this, request, sdk, isEnabled(), requestTimeMillis);
        postbackRequestCallback.setSecondarySettingKey(SettingKeys.FALLBACK_POSTBACK_URL);
        postbackRequestCallback.setPrimarySettingKey(SettingKeys.POSTBACK_URL);
        // Submitted after the timeout is scheduled, so the two race. With a 10000 ms timeout
        // setting, the listener gets an empty object at about 10250 ms unless a response has
        // already been delivered.
        sdk.getTaskManager().submit(postbackRequestCallback);
    }

}
