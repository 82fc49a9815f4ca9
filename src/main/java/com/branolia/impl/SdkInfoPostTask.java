package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.sdk.AppLovinSdk;

import org.json.JSONObject;

import java.util.Map;

/**
 * Posts the SDK's start report to the API: the SDK version with the collected device and app
 * facts. The reply is only logged.
 */
public class SdkInfoPostTask extends BaseApiRequest {

    public SdkInfoPostTask(SdkCore sdk) {
        super("SdkInfoPostTask", sdk);
    }

    @Override
    public void run() {
        JSONObject body = buildDefaultParams();
        JsonUtils.putString(body, "sdk_version", AppLovinSdk.VERSION);
        for (Map.Entry<String, Object> entry : sdk.getDataCollector().collectParameters(null, true, true).entrySet()) {
            JsonUtils.putObject(body, entry.getKey(), entry.getValue());
        }
        dispatchRequest(body, new HttpRequestDispatcher.ResponseListener() {
            @Override
            public void onSuccess(String url, Object data, int statusCode) {
                logger.logDebugMessage(tag, "SDK info posted: " + statusCode);
            }

            @Override
            public void onError(String url, int statusCode, String message, Object data) {
                logger.logWarningMessage(tag, "SDK info post failed: " + statusCode + " " + message);
            }
        });
    }
}
