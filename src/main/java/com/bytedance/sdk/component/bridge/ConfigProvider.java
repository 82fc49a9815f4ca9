package com.bytedance.sdk.component.bridge;

import java.util.concurrent.Executor;

/**
 * Supplies the URL rule stores' settings and the host filter.
 */
public interface ConfigProvider {

    int getConfigSource();

    /** The store the URL rules are kept in (the name the rule stores' caller uses). */
    Storage getRuleExecutor();

    /** The executor the URL rules are loaded on (the name the rule stores' caller uses). */
    Executor getRuleStorage();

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
