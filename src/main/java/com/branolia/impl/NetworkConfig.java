package com.branolia.impl;

import com.branolia.impl.sdk.utils.StringUtils;

/**
 * A network the debugger data names, by the text the server gives for it.
 */
public class NetworkConfig {
    private final String name;

    public NetworkConfig(String name) {
        this.name = name != null ? name.trim() : null;
    }

    public boolean isValid() {
        return StringUtils.isValidString(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "NetworkConfig{" + name + "}";
    }
}
