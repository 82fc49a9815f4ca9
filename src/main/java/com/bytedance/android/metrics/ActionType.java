package com.bytedance.android.metrics;

import java.util.Locale;

/**
 * What the user did.
 */
public enum ActionType {
    CLICK;

    public String lowerName() {
        return name().toLowerCase(Locale.US);
    }
}
