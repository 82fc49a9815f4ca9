package com.vivo.mobilead.manager;

/**
 * Whether ads may be served: on once VivoAdHelper's init succeeded.
 */
public class MobileAdManager {
    private static final MobileAdManager INSTANCE = new MobileAdManager();
    private volatile boolean enabled;

    public static MobileAdManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
