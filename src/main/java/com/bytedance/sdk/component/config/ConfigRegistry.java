package com.bytedance.sdk.component.config;

/**
 * The name RemoteConfigFetcher reaches the ConfigFactory by.
 */
final class ConfigRegistry {

    private ConfigRegistry() {
    }

    static ConfigFactory getInstance() {
        return ConfigFactory.getInstance();
    }
}
