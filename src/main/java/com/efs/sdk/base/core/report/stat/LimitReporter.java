package com.efs.sdk.base.core.report.stat;

import com.efs.sdk.base.core.stat.ActivityTracker;

/** Counts sends the frequency limits held back. */
public final class LimitReporter {
    private static final LimitReporter instance = new LimitReporter();

    public static LimitReporter getInstance() {
        return instance;
    }

    public void reportLimitedKey(int configVersion, String key) {
        ActivityTracker.Holder.getInstance().recordLimit(configVersion, key);
    }

    /** The flow limit as a whole was hit. */
    public void reportLimited(int configVersion) {
        ActivityTracker.Holder.getInstance().recordLimit(configVersion, "flow");
    }
}
