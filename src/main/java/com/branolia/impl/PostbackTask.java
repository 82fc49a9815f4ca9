package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.TaggedNetworkRequest;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinPostbackListener;
import com.branolia.sdk.AppLovinSdkUtils;

/**
 * Sends one postback and tells its listener, on the main thread, whether it went through. A
 * postback without an HTTP method is sent as GET. While the task is not enabled (the SDK has not
 * started and the event may not go out before that), the postback fails with -1.
 */
public class PostbackTask extends BaseTask {

    private final TaggedNetworkRequest request;
    private final TaskDispatcher.Priority priority;
    private final AppLovinPostbackListener listener;

    public PostbackTask(TaggedNetworkRequest request, TaskDispatcher.Priority priority, SdkCore sdk, AppLovinPostbackListener listener) {
        super("PostbackTask", sdk);
        this.request = request;
        this.priority = priority;
        this.listener = listener;
    }

    public TaskDispatcher.Priority getPriority() {
        return priority;
    }

    @Override
    public void run() {
        final String url = request.getPostbackUrl();
        if (!StringUtils.isValidString(url)) {
            logger.logErrorMessage(tag, "Requested URL is not valid; nothing to do...");
            notifyFailure(url, -900);
            return;
        }
        if (!isEnabled() && !sdk.isInitialized()) {
            notifyFailure(url, -1);
            return;
        }
        if (request.getFallbackUrl() == null) request.setFallbackUrl("GET");
        sdk.getHttpRequestDispatcher().dispatch(request, new HttpRequestDispatcher.TimingStats(), new HttpRequestDispatcher.ResponseListener() {
            @Override
            public void onSuccess(String responseUrl, Object data, int statusCode) {
                notifySuccess(url);
            }

            @Override
            public void onError(String responseUrl, int statusCode, String message, Object data) {
                notifyFailure(url, statusCode);
            }
        });
    }

    private void notifySuccess(final String url) {
        if (listener == null) return;
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onPostbackSuccess(url);
            }
        });
    }

    private void notifyFailure(final String url, final int errorCode) {
        if (listener == null) return;
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onPostbackFailure(url, errorCode);
            }
        });
    }
}
