package com.bytedance.sdk.component.stats.api;

import android.content.Context;

import com.bytedance.sdk.component.events.api.net.HttpRequest;
import com.bytedance.sdk.component.request.ContentDelegate;
import com.bytedance.sdk.component.stats.api.net.NetClient;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * What the host app decides for its event log: how items are made, when and how they are sent,
 * on which executors, and how payloads are encoded. The uploader's own names for these come as
 * default methods over the host's.
 */
public interface BatchPolicy {

    CacheItem createItem(JSONObject json);

    boolean isNetworkAvailable(Context context);

    String getIdentifier();

    boolean isEnabled();

    void onNetworkChanged(boolean connected);

    Executor getIoExecutor();

    Executor getExecutor();

    boolean isReady();

    String getSdkName();

    String decode(String value);

    String encode(String value);

    RequestConfig getRequestConfig();

    void onUploadResult(boolean success, int code, String message, String channel, long duration);

    NetClient createNetClient();

    int getRetryCount();

    boolean isDebug();

    boolean isRetryEnabled();

    boolean isTestMode();

    boolean isCompressEnabled();

    void onFlush();

    ContentDelegate getContentDelegate();

    /** Sizes and delay of a batch upload; null keeps the uploader's defaults. */
    interface BatchConfig {
        int getMaxBatchSize();

        long getDelayMillis();
    }

    /** A setting reported with the uploader's logs. */
    interface Setting {
        Object getValue();
    }

    default BatchConfig getBatchConfig() {
        return null;
    }

    default boolean canSend(Context context) {
        return isNetworkAvailable(context);
    }

    default boolean isAllowed(Context context) {
        return canSend(context);
    }

    default Executor getBatchExecutor() {
        return getIoExecutor();
    }

    default String getClientHeader() {
        return getSdkName();
    }

    default RequestConfig getListener() {
        return getRequestConfig();
    }

    default String getLogTag() {
        return getSdkName();
    }

    /** 0 sends a stored task as it is; the host's policy has no other mode. */
    default int getReplaceMode() {
        return 0;
    }

    default JSONObject getReportedSetting() {
        JSONObject json = new JSONObject();
        try {
            json.put("enabled", isEnabled());
            json.put("debug", isDebug());
            json.put("retry", isRetryEnabled());
            json.put("compress", isCompressEnabled());
            json.put("retry_count", getRetryCount());
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }

    default Setting getSettings() {
        return new Setting() {
            @Override
            public Object getValue() {
                return getReportedSetting();
            }
        };
    }

    /** 1 means the host decides network use itself (isNetworkAllowed); 0 checks connectivity. */
    default int getType() {
        return isTestMode() ? 1 : 0;
    }

    default boolean isNetworkAllowed() {
        return isReady();
    }

    default boolean isLogEnabled() {
        return isDebug();
    }

    default boolean isStatEnabled() {
        return isEnabled();
    }

    default boolean isTraceEnabled() {
        return isDebug();
    }

    /** Where this log's batches are posted; the host names it for its channel. */
    default String getUploadUrl() {
        return null;
    }

    default HttpRequest newRequest() {
        NetClient client = createNetClient();
        return client == null ? null : client.newRequest();
    }

    default void prepare() {
        onFlush();
    }

    default void setLastSuccess(boolean success) {
        onNetworkChanged(success);
    }

    default void reportResult(boolean success, int code, String message, String channel, long duration) {
        onUploadResult(success, code, message, channel, duration);
    }
}
