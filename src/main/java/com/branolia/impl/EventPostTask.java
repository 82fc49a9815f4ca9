/*
 * Collects SDK, statistics and device details and posts them to a configured endpoint, reporting
 * the outcome to a ResponseListener. run() calls buildQueryParams and buildRequestBody, optionally
 * folds the query parameters into the JSON body, then builds a POST PostbackRequest. It wraps that
 * request in a CallbackForwarder and submits it to the SDK's task manager. The forwarder reads
 * this task's listener field, so the listener given to the constructor receives each response or
 * error.
 */
package com.branolia.impl;

import android.content.Context;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventPostTask extends BaseTask {

    /**
     * Read directly by CallbackForwarder, which calls it without a null check, so the constructor
     * must be given a non-null listener.
     */
    final HttpRequestDispatcher.ResponseListener listener;

    public EventPostTask(HttpRequestDispatcher.ResponseListener listener, SdkCore sdk) {
        super(decrypt_string.decrypt(new int[]{0x9E08, 0x005C, 0x0069, 0x007B, 0x0063, 0x004E, 0x006D, 0x007C, 0x006B, 0x0060, 0x0045, 0x006D, 0x006C, 0x0061, 0x0069, 0x007C, 0x0061, 0x0067, 0x0066, 0x004C, 0x006D, 0x006A, 0x007D, 0x006F, 0x006F, 0x006D, 0x007A, 0x0041, 0x0066, 0x006E, 0x0067}), sdk, true);
        this.listener = listener;
    }

    /**
     * Builds a flat string map. Each statistic is read back under the same decoded key it is
     * stored under. String.valueOf turns a missing entry into the text "null" rather than leaving
     * the key out.
     */
    protected Map buildQueryParams() {
        Map<String, String> params = new HashMap<>();
        String sdkApiLevel = AppLovinSdk.VERSION;
        params.put(decrypt_string.decrypt(new int[]{0xAB45, 0x0036, 0x0021, 0x002E, 0x001A, 0x0033, 0x0020, 0x0037, 0x0036, 0x002C, 0x002A, 0x002B}), sdkApiLevel);
        // The SDK key is added only when OMIT_SDK_KEY is false. The cast unboxes, so this setting
        // must hold a non-null Boolean.
        if (!(Boolean) sdk.getSetting(SettingKeys.OMIT_SDK_KEY)) {
            String sdkKey = sdk.getSdkKey();
            params.put(decrypt_string.decrypt(new int[]{0xBC6A, 0x0019, 0x000E, 0x0001, 0x0035, 0x0001, 0x000F, 0x0013}), sdkKey);
        }

        Map<String, Object> stats = sdk.getAdStats().getStats();
        String key = decrypt_string.decrypt(new int[]{19415, 167, 182, 180, 188, 182, 176, 178, 136, 185, 182, 186, 178});
        params.put(key, String.valueOf(stats.get(key)));
        key = decrypt_string.decrypt(new int[]{15006, 255, 238, 238, 193, 232, 251, 236, 237, 247, 241, 240});
        params.put(key, String.valueOf(stats.get(key)));

        Map<String, Object> tasksStats = sdk.getAdStats().getTaskStats();
        key = decrypt_string.decrypt(new int[]{39742, 78, 82, 95, 74, 88, 81, 76, 83});
        params.put(key, String.valueOf(tasksStats.get(key)));
        key = decrypt_string.decrypt(new int[]{21694, 209, 205});
        params.put(key, String.valueOf(tasksStats.get(key)));

        return params;
    }

    private JSONObject buildRequestBody(Context context) {
        JSONObject body = new JSONObject();

        JSONArray serializedMediatedNetworks = MediationAdapterCache.buildNetworkInfoArray(sdk);
        JsonUtils.putJsonArrayIfValid(body, decrypt_string.decrypt(new int[]{0xEA41, 0x0028, 0x002F, 0x0032, 0x0035, 0x0020, 0x002D, 0x002D, 0x0024, 0x0025, 0x001E, 0x002C, 0x0024, 0x0025, 0x0028, 0x0020, 0x0035, 0x0028, 0x002E, 0x002F, 0x001E, 0x0020, 0x0025, 0x0020, 0x0031, 0x0035, 0x0024, 0x0033, 0x0032}), serializedMediatedNetworks);

        // Append tablet status
        boolean isTablet = AppLovinSdkUtils.isTablet(context);
        JsonUtils.putBoolean(body, decrypt_string.decrypt(new int[]{35207, 238, 244, 216, 243, 230, 229, 235, 226, 243}), isTablet);

        // One snapshot supplies both the identifier and the label, so the two values describe the
        // same state of the statistics.
        AdStats.AdStatsSnapshot currentSnapshot = sdk.getAdStats().getSnapshot();
        String androidAdvertisingId = currentSnapshot.getIdentifierInfo().getIdentifier();
        JsonUtils.putStringIfValid(body, decrypt_string.decrypt(new int[]{13748, 208, 218, 192, 235, 215, 219, 208, 209}), androidAdvertisingId);
        JsonUtils.putStringIfValid(body, decrypt_string.decrypt(new int[]{43147, 226, 239, 237, 234}), currentSnapshot.getLabel());

        // Attach segments if present
        Map<String, String> segments = sdk.getSegments();
        // Segments are attached only when the map is non-empty, so an empty map leaves the key out
        // of the body instead of writing an empty object.
        if (!CollectionUtils.isEmpty(segments)) {
            JSONObject segmentsObj = new JSONObject(segments);
            JsonUtils.putJSONObject(body, decrypt_string.decrypt(new int[]{10928, 195, 213, 215, 221, 213, 222, 196, 195}), segmentsObj);
        }

        return body;
    }

    @Override
    public void run() {
        Map<String, String> query = buildQueryParams();
        JSONObject body = buildRequestBody(getContext());

        // If either body setting is true, every query entry is merged into the JSON body and query
        // becomes null, so the request carries no separate parameters. If both settings are false,
        // the parameters and the body are sent separately.
        if ((Boolean) sdk.getSetting(SettingKeys.SEND_PARAMS_IN_BODY) || (Boolean) sdk.getSetting(SettingKeys.FORCE_PARAMS_IN_BODY)) {
            // Send the query parameters in the body instead
            JsonUtils.putAll(body, query);
            query = null;
        }

        // The endpoint and its backup come from SettingsHelper, and an empty JSONObject is
        // supplied as the empty-response value. The timeout setting is stored as a Long and
        // narrowed with intValue. The encryption mode is resolved from an Integer setting through
        // fromValue.
        BaseAdRequest request = new CallbackForwarder(this, PostbackRequest.builder(sdk)
                .setHttpMethod("POST")
                .setEndpoint(SettingsHelper.getTestFallbackUrl(sdk))
                .setBackupEndpoint(SettingsHelper.getTestBaseUrl(sdk))
                .setParameters(query)
                .setBody(body)
                .setEmptyResponse((Object) new JSONObject())
                .setTimeoutMillis(((Long) sdk.getSetting(SdkDefaultSettings.sevenSecondTimeoutSetting)).intValue())
                .setEncryptionMode(RetryPolicy.EncryptionMode.fromValue(((Integer) sdk.getSetting(SettingKeys.ENCRYPTION_MODE)).intValue()))
                .build(), sdk, isSilent());
        // Both setting keys are set after the request is built and before it is submitted, so they
        // are in place when the task manager runs it.
        request.setPrimarySettingKey(SdkDefaultSettings.stringPairSetting);
        request.setSecondarySettingKey(SdkDefaultSettings.stringPairSettingTwo);

        // run() returns nothing itself. The result reaches the listener only through
        // CallbackForwarder's dispatch methods.
        sdk.getTaskManager().submit(request);
    }
}
