package com.bytedance.sdk.component.config.api;

/**
 * A registered component: its config and the handler of its changes.
 */
public class ComponentHolder {

    private final ComponentConfig config;
    private final ConfigHandler handler;

    public ComponentHolder(ComponentConfig config, ConfigHandler handler) {
        this.config = config;
        this.handler = handler;
    }

    public ComponentConfig getConfig() {
        return config;
    }

    public ConfigHandler getHandler() {
        return handler;
    }
}
