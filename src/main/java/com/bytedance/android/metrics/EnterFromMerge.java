package com.bytedance.android.metrics;

import java.util.Locale;

/**
 * Which ad placement a live room was entered from.
 */
public enum EnterFromMerge {
    NO_VALUE,
    AD_UNION_EXCITATION,
    AD_UNION_INSERT,
    AD_UNION_FEED,
    AD_UNION_DRAW;

    public String lowerName() {
        return name().toLowerCase(Locale.US);
    }
}
