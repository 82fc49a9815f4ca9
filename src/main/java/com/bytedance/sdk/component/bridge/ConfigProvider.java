package com.bytedance.sdk.component.bridge;

import java.util.concurrent.Executor;

/**
 * Supplies the URL rule stores' settings and the host filter.
 */
public interface ConfigProvider {

    int getConfigSource();

    Executor getRuleExecutor();

    Storage getRuleStorage();

    interface ListenerFactory {

        boolean accepts(String url);

        boolean accepts(String url, String method);
    }

    interface Storage {

        void save(String key, Object value);

        interface Empty {
        }
    }
}
