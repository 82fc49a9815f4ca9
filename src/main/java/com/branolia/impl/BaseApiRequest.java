package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A task that posts a JSON body to the SDK's API endpoint (primary URL, secondary as backup) and
 * hands the reply to a listener. A failed attempt is retried after a delay while retries are left.
 */
public abstract class BaseApiRequest extends BaseTask {

    private int attempts;
    private JSONObject lastBody;
    private HttpRequestDispatcher.ResponseListener lastListener;

    protected BaseApiRequest(String tag, SdkCore sdk) {
        super(tag, sdk);
    }

    /** How many times a failed request is retried. */
    protected int getRetryCount() {
        return 0;
    }

    /** The path of this request under the API's base URL. */
    protected String getEndpoint() {
        return "";
    }

    /** Adds the request's own fields to the body. */
    protected void populateParams(JSONObject params) {
    }

    /** The fields every API request carries, then the request's own. */
    protected JSONObject buildDefaultParams() {
        JSONObject params = new JSONObject();
        JsonUtils.putString(params, "sdk_key", sdk.getSdkKey());
        JsonUtils.putString(params, "package_name", getContext().getPackageName());
        JsonUtils.putLong(params, "ts", System.currentTimeMillis());
        populateParams(params);
        return params;
    }

    protected void dispatchRequest(JSONObject body, HttpRequestDispatcher.ResponseListener listener) {
        lastBody = body;
        lastListener = listener;
        PostbackRequest request = PostbackRequest.builder(sdk)
                .setUrl(sdk.getSetting(SettingKeys.PRIMARY_API_URL) + getEndpoint())
                .setAlternateUrl(sdk.getSetting(SettingKeys.SECONDARY_API_URL) + getEndpoint())
                .setMethod("POST")
                .setBody(body)
                .setEmptyResponse(new JSONObject())
                .build();
        sdk.getHttpRequestDispatcher().dispatch(request, new HttpRequestDispatcher.TimingStats(), listener);
    }

    /**
     * Called after a failed attempt with its status code: the request is sent again after a
     * growing delay while retries are left.
     */
    protected void applyDelay(int statusCode) {
        if (lastBody == null || attempts >= getRetryCount()) return;
        attempts++;
        final JSONObject body = lastBody;
        final HttpRequestDispatcher.ResponseListener listener = lastListener;
        sdk.getTaskManager().submit(new CallbackTask(sdk, tag, new Runnable() {
            @Override
            public void run() {
                dispatchRequest(body, listener);
            }
        }), TaskDispatcher.Level2.BACKGROUND, 1000L * attempts);
    }
}
