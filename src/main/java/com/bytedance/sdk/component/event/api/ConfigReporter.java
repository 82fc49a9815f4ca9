package com.bytedance.sdk.component.event.api;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.stats.api.SessionAccount;

import java.util.List;
import java.util.Map;

/**
 * One registered event log, as its hub reaches it.
 */
public interface ConfigReporter {

    EventHandler getDelegate();

    default EventHandler getEventHandler() {
        return getDelegate();
    }

    BatchPolicy getPolicy();

    AppConfig getConfig();

    void setAccount(SessionAccount account);

    void setEnabled(boolean enabled);

    void load();

    void cancel();

    void request(CacheItem item);

    void fetch(String endpoint, List<String> resources, boolean sync, Map<String, String> meta);

    void flush();

    void setEndpoint(String endpoint);
}
