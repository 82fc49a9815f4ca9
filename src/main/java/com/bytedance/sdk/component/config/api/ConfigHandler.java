package com.bytedance.sdk.component.config.api;

/**
 * Applies the config changes a component receives through the content provider.
 */
public interface ConfigHandler {

    void refresh();

    void reset();

    void apply(ConfigResult result);
}
