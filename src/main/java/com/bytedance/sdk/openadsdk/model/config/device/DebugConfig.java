package com.bytedance.sdk.openadsdk.model.config.device;

/**
 * Whether the SDK may look for the device's debug switch (DebugChecker.runDebugCheck).
 */
public class DebugConfig {
    private final boolean debugCheckEnabled;

    public DebugConfig(boolean debugCheckEnabled) {
        this.debugCheckEnabled = debugCheckEnabled;
    }

    public boolean isDebugCheckEnabled() {
        return debugCheckEnabled;
    }
}
