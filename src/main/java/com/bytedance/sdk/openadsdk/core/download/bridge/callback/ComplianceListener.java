package com.bytedance.sdk.openadsdk.core.download.bridge.callback;

/**
 * Told when the compliance (download permission) prompt was accepted. The prompt calls onOpened;
 * callers override it under the name they use (onConfirmed or onComplete), so each name forwards
 * to the next.
 */
public abstract class ComplianceListener {

    public void onOpened() {
        onConfirmed();
    }

    public void onConfirmed() {
        onComplete();
    }

    public void onComplete() {
    }
}
