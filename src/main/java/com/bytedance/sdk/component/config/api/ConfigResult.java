package com.bytedance.sdk.component.config.api;

/**
 * A stored item a component's config handler applies, as its JSON text.
 */
public interface ConfigResult {

    String toJsonString();
}
