/*
 * Base for debug API tasks: run asks the subclass for a request and either sends it or, when
 * createRequest returns null, calls onNoRequest instead. A sent request is wrapped in the default
 * params together with its url and its params, when it has any. The response ends in onResponse on
 * success, or in applyDelay with the error code on failure. The retry count is read from the SDK
 * settings.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public abstract class DebugRequestTask extends BaseApiRequest {
    protected DebugRequestTask(String tag, SdkCore sdk) {
        super(tag, sdk);
    }

    protected abstract void onNoRequest();
    @Override
    public void run() {
        DebugRequest request = this.createRequest();
        if (request != null) {
            if (Logger2.isDebugEnabled()) {
                this.logger.logMessage(this.tag, new StringBuilder(decrypt_string.decrypt(new int[]{5391, 93, 106, 127, 96, 125, 123, 102, 97, 104, 47, 127, 106, 97, 107, 102, 97, 104, 47, 125, 106, 120, 110, 125, 107, 53, 47})).append(request).append(decrypt_string.decrypt(new int[]{35594, 36, 36, 36})).toString());
            }
            DebugRequestTask task = this;
            // The task is captured as task because, inside the anonymous listener, this refers to
            // the listener rather than to the task.
            this.dispatchRequest(this.buildPayload(request), new HttpRequestDispatcher.ResponseListener() {
                @Override
                public void onAdLoadFailed(String url, int attempt, String errorMessage, Object response) {
                    // The int this callback receives is passed on as the error code to applyDelay.
                    this.handleLoadFailure(url, attempt, errorMessage, (JSONObject) response);
                }
                public void handleLoadFailure(String url, int errorCode, String message, JSONObject response) {
                    task.applyDelay(errorCode);
                }

                @Override
                public void onAdLoaded(String url, Object response, int attempt) {
                    this.handleLoadSuccess(url, (JSONObject) response, attempt);
                }
                public void handleLoadSuccess(String url, JSONObject response, int attempt) {
                    task.onResponse(response);
                }
            });
        } else {
            if (Logger2.isDebugEnabled()) {
                this.logger.logErrorMessage(this.tag, decrypt_string.decrypt(new int[]{10575, 31, 42, 33, 43, 38, 33, 40, 111, 61, 42, 56, 46, 61, 43, 111, 33, 32, 59, 111, 41, 32, 58, 33, 43}));
            }

            this.onNoRequest();
        }
    }

    /**
     * Params are added only when the request has a map; a null map leaves that key out instead of
     * writing an empty object.
     */
    private JSONObject buildPayload(DebugRequest request) {
        JSONObject payload = this.buildDefaultParams();
        String url = request.getUrl();

        JsonUtils.putString(payload, decrypt_string.decrypt(new int[]{31636, 230, 241, 231, 225, 248, 224}), url);
        Map params = request.getParams();

        if (params != null) {
            JSONObject paramsJson = new JSONObject(params);
            JsonUtils.putJSONObject(payload, decrypt_string.decrypt(new int[]{53605, 21, 4, 23, 4, 8, 22}), paramsJson);
        }

        return payload;
    }

    @Override
    protected int getRetryCount() {
        // The setting is unboxed from Integer, so a missing value throws NullPointerException.
        return (Integer) this.sdk.getSetting(SettingKeys.DEBUG_REQUEST_RETRY_COUNT);
    }

    protected abstract DebugRequest createRequest();

    protected abstract void onResponse(JSONObject body);
}
