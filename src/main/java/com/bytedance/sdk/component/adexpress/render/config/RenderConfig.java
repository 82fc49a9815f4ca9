package com.bytedance.sdk.component.adexpress.render.config;

/**
 * Sizes of the web view pools the host asks for.
 */
public interface RenderConfig {
    int getPreloadPoolSize();

    int getRecyclePoolSize();
}
