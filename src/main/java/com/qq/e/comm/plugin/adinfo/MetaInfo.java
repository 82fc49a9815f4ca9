package com.qq.e.comm.plugin.adinfo;

/**
 * How the app ad's install/open features are set up: the setting-key suffix of its product type,
 * whether deep links are on for it, and its jump type.
 */
public class MetaInfo {
    public final String suffix;
    private final boolean enabled;
    private final int type;

    public MetaInfo(String suffix, boolean enabled, int type) {
        this.suffix = suffix;
        this.enabled = enabled;
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getType() {
        return type;
    }
}
