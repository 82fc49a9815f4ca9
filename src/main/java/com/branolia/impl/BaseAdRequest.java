package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.branolia.impl.sdk.utils.StringUtils;

/**
 * A task that sends one PostbackRequest and reports the outcome once. While attempts are left a
 * failed send is tried again after the request's retry delay; the last failure is reported.
 * Subclasses receive the outcome under one of several pairs of callback names (onSuccess/onError,
 * dispatchResponse/dispatchError, handleResponse/logFailure, onResponse/onFailure,
 * onSuccessResponse/onErrorResponse); every pair is called and the unused ones do nothing.
 */
public abstract class BaseAdRequest<T> extends BaseTask {

    private final PostbackRequest request;
    private final boolean silent;
    private SettingKeys primarySettingKey;
    private SettingKeys secondarySettingKey;
    /** Timing and size of this request's last answer. */
    protected final HttpRequestDispatcher.TimingStats l = new HttpRequestDispatcher.TimingStats();

    public BaseAdRequest(PostbackRequest request, SdkCore sdk) {
        this(request, sdk, false);
    }

    public BaseAdRequest(PostbackRequest request, SdkCore sdk, boolean silent) {
        super("BaseAdRequest", sdk);
        this.request = request;
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }

    /** A setting whose non-empty value replaces the request's URL. */
    public void setPrimarySettingKey(SettingKeys key) {
        primarySettingKey = key;
    }

    /** A setting whose non-empty value replaces the request's backup URL. */
    public void setSecondarySettingKey(SettingKeys key) {
        secondarySettingKey = key;
    }

    public void setUrlOverrideSetting(SettingKeys key) {
        setPrimarySettingKey(key);
    }

    public void setAlternateUrlOverrideSetting(SettingKeys key) {
        setSecondarySettingKey(key);
    }

    @Override
    public void run() {
        String primary = overrideFor(primarySettingKey);
        if (StringUtils.isValidString(primary)) request.setPostbackUrl(primary);
        String secondary = overrideFor(secondarySettingKey);
        if (StringUtils.isValidString(secondary)) request.setBaseUrl(secondary);
        // A request without an HTTP method is sent as GET.
        if (request.getFallbackUrl() == null) request.setFallbackUrl("GET");
        send();
    }

    private String overrideFor(SettingKeys key) {
        if (key == null) return null;
        Object value = sdk.getSetting(key);
        return value instanceof String ? (String) value : null;
    }

    private void send() {
        sdk.getHttpRequestDispatcher().dispatch(request, l, new HttpRequestDispatcher.ResponseListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String url, Object data, int statusCode) {
                deliverSuccess(url, (T) data, statusCode);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onError(String url, int statusCode, String message, Object data) {
                int left = request.getAttemptsLeft() - 1;
                request.setAttemptsLeft(left);
                if (left > 0) {
                    sdk.getTaskManager().submit(new CallbackTask(sdk, tag, BaseAdRequest.this::send),
                            TaskDispatcher.Level2.BACKGROUND, Math.max(0, request.getRetryCount()));
                    return;
                }
                deliverError(url, statusCode, message, (T) data);
            }
        });
    }

    private void deliverSuccess(String url, T data, int statusCode) {
        onSuccess(url, data, statusCode);
        dispatchResponse(url, data, statusCode);
        handleResponse(url, data, statusCode);
        onResponse(url, data, statusCode);
        onSuccessResponse(url, data, statusCode);
        a(url, data, statusCode);
    }

    private void deliverError(String url, int statusCode, String message, T data) {
        onError(url, statusCode, message, data);
        dispatchError(url, statusCode, message, data);
        logFailure(url, statusCode, message, data);
        onFailure(url, statusCode, message, data);
        onErrorResponse(url, statusCode, message, data);
        a(url, statusCode, message, data);
    }

    public void onSuccess(String url, T data, int statusCode) {
    }

    public void onError(String url, int statusCode, String message, T data) {
    }

    public void dispatchResponse(String url, T data, int statusCode) {
    }

    public void dispatchError(String url, int statusCode, String message, T data) {
    }

    public void handleResponse(String url, T data, int statusCode) {
    }

    public void logFailure(String url, int statusCode, String message, T data) {
    }

    public void onResponse(String url, T data, int statusCode) {
    }

    public void onFailure(String url, int statusCode, String message, T data) {
    }

    public void onSuccessResponse(String url, Object data, int statusCode) {
    }

    public void onErrorResponse(String url, int statusCode, String message, Object data) {
    }

    /** The success callback under the name the short-named tasks override. */
    public void a(String url, T data, int statusCode) {
    }

    /** The failure callback under the name the short-named tasks override. */
    public void a(String url, int statusCode, String message, T data) {
    }

    public void c(SettingKeys key) {
        setPrimarySettingKey(key);
    }

    public void b(SettingKeys key) {
        setSecondarySettingKey(key);
    }

    private Enum<?> queue;

    /** The dispatcher queue this request runs on; null for the default one. */
    public void a(Enum<?> queue) {
        this.queue = queue;
    }

    public Enum<?> getQueue() {
        return queue;
    }
}
