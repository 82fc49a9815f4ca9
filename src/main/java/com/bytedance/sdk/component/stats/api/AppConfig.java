package com.bytedance.sdk.component.stats.api;

import android.content.Context;

import com.bytedance.sdk.component.event.api.send.RequestSender;
import com.bytedance.sdk.component.x.range.IntRange;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event log's settings, keyed by its channel: the host's policy and database, the batch,
 * cache and retry ranges, and the on/off switches. Built by StatsConfig.Builder.
 */
public class AppConfig extends com.bytedance.sdk.component.config.api.ComponentConfig {

    /** Whether the log may use the network now. */
    public interface State {
        boolean isAllowed(Context context);
    }

    /** Encrypts an item's payload before it is stored. */
    public interface Encryptor {
        String encrypt(String text);
    }

    protected Context context;
    protected String channel;
    protected BatchPolicy policy;
    protected SessionAccount account;
    protected IntRange batchRange;
    protected IntRange cacheRange;
    protected IntRange retryRange;
    protected IntRange memoryRange;
    protected IntRange pipeRange;
    protected boolean multiProcess;
    protected boolean logEnabled;
    protected volatile boolean enabled = true;
    protected RequestSender sender;

    @Override
    public Context getContext() {
        return context;
    }

    public String getKey() {
        return channel;
    }

    public String getAppId() {
        return channel;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String getName() {
        return channel;
    }

    public String getLogKey() {
        return channel;
    }

    public BatchPolicy getPolicy() {
        return policy;
    }

    public BatchPolicy getBatchPolicy() {
        return policy;
    }

    /** The policy also decodes stored payloads. */
    public BatchPolicy getCodec() {
        return policy;
    }

    /** The policy also supplies the provider's content delegate. */
    public BatchPolicy getOptions() {
        return policy;
    }

    public Encryptor getEncryptor() {
        return new Encryptor() {
            @Override
            public String encrypt(String text) {
                return policy == null ? text : policy.encode(text);
            }
        };
    }

    public State getState() {
        return new State() {
            @Override
            public boolean isAllowed(Context context) {
                return enabled && policy != null && policy.canSend(context);
            }
        };
    }

    public SessionAccount getAccount() {
        return account;
    }

    public SessionAccount getDatabaseFactory() {
        return account;
    }

    public SessionAccount getTableConfig() {
        return account;
    }

    public void setAccount(SessionAccount account) {
        this.account = account;
    }

    public IntRange getDefaultUnit() {
        return batchRange;
    }

    public IntRange getCacheUnit() {
        return cacheRange;
    }

    public IntRange getSecondaryUnit() {
        return retryRange;
    }

    public IntRange getMemoryUnit() {
        return memoryRange;
    }

    public IntRange getPipeUnit() {
        return pipeRange;
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A log shared by several processes reaches its upload through the content provider. */
    public boolean isCheckEnabled() {
        return multiProcess;
    }

    /** Uploads are limited while the policy says the SDK is not ready. */
    public boolean isLimitEnabled() {
        return policy != null && !policy.isReady();
    }

    public RequestSender getSender() {
        return sender;
    }

    public JSONObject getReportedSetting() {
        JSONObject json = new JSONObject();
        try {
            json.put("channel", channel);
            json.put("enabled", enabled);
            json.put("multi_process", multiProcess);
            json.put("log", logEnabled);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** Told the result of each upload. */
    public void notifyResult(int code, java.util.List<CacheItem> items) {
        if (policy != null) {
            policy.onUploadResult(code == HttpURLConnection.HTTP_OK, code, null, channel, items == null ? 0 : items.size());
        }
    }
}
