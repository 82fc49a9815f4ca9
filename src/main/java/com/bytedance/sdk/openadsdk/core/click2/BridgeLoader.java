package com.bytedance.sdk.openadsdk.core.click2;

/**
 * Load state of the JS bridge the device report states: 0 until the bridge is loaded.
 */
public class BridgeLoader {
    private static final BridgeLoader INSTANCE = new BridgeLoader();
    private volatile int status;

    public static BridgeLoader getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
