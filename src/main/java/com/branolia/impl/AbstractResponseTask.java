/*
 * Sends a request built from the default parameters and reacts to the reply through an anonymous
 * listener created in run. On success the JSON body is parsed by parseResult, which first applies
 * several settings side effects to the SDK and then builds a DebugRequest for handleResult. On
 * failure only applyDelay is called with the status code. Both paths consult shouldSkipResponse
 * when the reply arrives, and a skipped reply is only logged.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a request with default params, parses the JSON reply into DebugRequest and passes it to
 * handleResult. Failures never reach handleResult.
 */
public abstract class AbstractResponseTask extends BaseApiRequest {
    protected AbstractResponseTask(String taskName, SdkCore sdk) {
        super(taskName, sdk);
    }

    /**
     * Called only from processResponse, after parseResult has already applied its SDK side
     * effects, so an implementation sees settings that are already updated.
     */
    protected abstract void handleResult(DebugRequest urlParams);

    @Override
    protected int getRetryCount() {
        // The cast assumes the stored setting is an Integer; a value of any other type makes this
        // throw ClassCastException.
        return ((Integer) this.sdk.getSetting(SettingKeys.RETRY_COUNT)).intValue();
    }

    /**
     * Evaluated when each reply arrives, not when the request is dispatched, so its answer can
     * depend on state that changes while the request is in flight.
     */
    protected abstract boolean shouldSkipResponse();

    @Override
    public void run() {
        // The Object-typed callbacks cast their body to JSONObject and forward it; a body of
        // another type throws ClassCastException in the cast.
        HttpRequestDispatcher.ResponseListener listener = new HttpRequestDispatcher.ResponseListener() {
            @Override
            public void onSuccess(String url, Object jsonObject, int statusCode) {
                // Overload resolution picks the more specific JSONObject overload below, so this
                // is a forward rather than a recursive call.
                onSuccess(url, (JSONObject) jsonObject, statusCode);
            }

            @Override
            public void onFailure(String url, int statusCode, String errorMessage, Object jsonObject) {
                onFailure(url, statusCode, errorMessage, (JSONObject) jsonObject);
            }

            public void onFailure(String url, int statusCode, String errorMessage, JSONObject jsonObject) {
                if (shouldSkipResponse()) {
                    if (Logger2.isDebugEnabled()) {
                        logger.logErrorMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{26414, 124, 75, 89, 79, 92, 74, 14, 88, 79, 66, 71, 74, 79, 90, 71, 65, 64, 14, 72, 79, 71, 66, 75, 74, 14, 89, 71, 90, 70, 14, 75, 92, 92, 65, 92, 14, 77, 65, 74, 75, 14})).append(statusCode).append(decrypt_string.decrypt(new int[]{18355, 147, 209, 198, 199, 147, 199, 210, 192, 216, 147, 196, 210, 192, 147, 208, 210, 221, 208, 214, 223, 223, 214, 215, 147, 210, 223, 193, 214, 210, 215, 202})).toString());
                    }
                    // A skipped failure returns before applyDelay, so skipping also suppresses the
                    // delay.
                    return;
                }
                if (Logger2.isDebugEnabled()) {
                    logger.logErrorMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{48806, 244, 195, 209, 199, 212, 194, 134, 208, 199, 202, 207, 194, 199, 210, 207, 201, 200, 134, 192, 199, 207, 202, 195, 194, 134, 209, 207, 210, 206, 134, 197, 201, 194, 195, 134})).append(statusCode).append(decrypt_string.decrypt(new int[]{48561, 145, 208, 223, 213, 145, 212, 195, 195, 222, 195, 139, 145})).append(errorMessage).toString());
                }
                // The status code is passed along unchanged; what the delay does with it is
                // decided in the base class.
                applyDelay(statusCode);
            }

            public void onSuccess(String url, JSONObject jsonObject, int statusCode) {
                boolean skipResponse = shouldSkipResponse();
                // Shared by the skipped and normal log lines so both start with the same prefix.
                String messagePrefix = decrypt_string.decrypt(new int[]{54887, 53, 2, 16, 6, 21, 3, 71, 17, 6, 11, 14, 3, 6, 19, 14, 8, 9, 71, 20, 18, 4, 4, 2, 2, 3, 2, 3, 71, 16, 14, 19, 15, 71, 4, 8, 3, 2, 71});
                if (skipResponse) {
                    if (Logger2.isDebugEnabled()) {
                        logger.logErrorMessage(tag, new StringBuilder(messagePrefix).append(statusCode).append(decrypt_string.decrypt(new int[]{48462, 110, 44, 59, 58, 110, 58, 47, 61, 37, 110, 57, 47, 61, 110, 45, 47, 32, 45, 43, 34, 34, 43, 42, 110, 47, 34, 60, 43, 47, 42, 55})).toString());
                    }
                    if (Logger2.isDebugEnabled()) {
                        logger.logErrorMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{47461, 55, 0, 22, 21, 10, 11, 22, 0, 95, 69})).append(jsonObject).toString());
                    }
                    // Returning here means neither handleResult nor the settings side effects in
                    // parseResult happen for a skipped reply.
                    return;
                }
                if (Logger2.isDebugEnabled()) {
                    logger.logDebugMessage(tag, new StringBuilder(messagePrefix).append(statusCode).append(decrypt_string.decrypt(new int[]{49758, 126, 63, 48, 58, 126, 44, 59, 45, 46, 49, 48, 45, 59, 100, 126})).append(jsonObject).toString());
                }
                processResponse(jsonObject);
            }
        };
        // The listener is built before dispatch because the dispatcher reports the outcome only
        // through these callbacks.
        dispatchRequest(buildDefaultParams(), listener);
    }

    /**
     * Parses the body, hands the result to the subclass, then logs it, so the log line reflects
     * the object after handleResult has seen it.
     */
    private void processResponse(JSONObject jsonObject) {
        DebugRequest result = parseResult(jsonObject);
        handleResult(result);
        if (Logger2.isDebugEnabled()) {
            this.logger.logDebugMessage(this.tag, new StringBuilder(decrypt_string.decrypt(new int[]{4760, 200, 253, 246, 252, 241, 246, 255, 184, 234, 253, 239, 249, 234, 252, 184, 240, 249, 246, 252, 244, 253, 252, 162, 184})).append(result).toString());
        }
    }

    private DebugRequest parseResult(JSONObject response) {
        // Takes element 0 of an array field; if the field is missing the empty JSONArray default
        // yields the empty JSONObject default, so the later lookups fall back to their defaults.
        JSONObject jsonObject = JsonUtils.getJSONObject(JsonUtils.getJSONArray(response, decrypt_string.decrypt(new int[]{40781, 63, 40, 62, 56, 33, 57, 62}), new JSONArray()), 0, new JSONObject());
        // The consent flag is read from that first element, while the next two calls work on the
        // whole response; all three run before field extraction, so they apply even when later
        // lookups fail.
        SdkUtils.handleConsentFlag(jsonObject, this.sdk);
        SdkUtils.handleStringField(response, this.sdk);
        SdkUtils.saveJsonToPreferences(response, this.sdk);
        String paramsKey = decrypt_string.decrypt(new int[]{6861, 189, 172, 191, 172, 160, 190});
        String valueKey = decrypt_string.decrypt(new int[]{15110, 116, 99, 117, 115, 106, 114});
        // Default when the nested object is absent or not a JSONObject; the cast failure is caught
        // below.
        Map<String, String> params = Collections.emptyMap();
        try {
            params = JsonUtils.toStringMap((JSONObject) jsonObject.get(paramsKey));
        } catch (Throwable e) {
            // missing or malformed entry: keep the empty map
        }
        // Fallback used when the string key is missing from the first element.
        String value = decrypt_string.decrypt(new int[]{12597, 91, 80, 65, 66, 90, 71, 94, 106, 65, 92, 88, 80, 90, 64, 65});
        try {
            value = jsonObject.getString(valueKey);
        } catch (Throwable e) {
            // missing entry: keep the default value
        }
        return DebugRequest.create(value, params);
    }
}
