package com.bytedance.sdk.openadsdk.core.status;

import com.bytedance.sdk.openadsdk.core.config2.StatusInfo;

/**
 * What an init result report adds: whether init succeeded and the status it ended with.
 */
public class ReportExtra {
    private final boolean enabled;
    private final StatusInfo statusInfo;

    public ReportExtra(boolean enabled, StatusInfo statusInfo) {
        this.enabled = enabled;
        this.statusInfo = statusInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }
}
