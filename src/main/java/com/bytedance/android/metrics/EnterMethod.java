package com.bytedance.android.metrics;

import java.util.Locale;

/**
 * How the user entered a live room.
 */
public enum EnterMethod {
    NO_VALUE,
    LIVE_CELL,
    LIVE_CARD;

    public String lowerName() {
        return name().toLowerCase(Locale.US);
    }
}
