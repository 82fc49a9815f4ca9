package com.branolia.mediation;

import com.branolia.sdk.AppLovinSdkUtils;

/**
 * An ad format: its label (as the server names it), its display name and, for view ads, its
 * size in dp.
 */
public class MaxAdFormat {

    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", "Banner", new AppLovinSdkUtils.Size(320, 50));
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", "Leader", new AppLovinSdkUtils.Size(728, 90));
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", "MREC", new AppLovinSdkUtils.Size(300, 250));
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", "Interstitial", null);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", "App Open", null);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", "Rewarded", null);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", "Native", new AppLovinSdkUtils.Size(-1, -1));

    private static final MaxAdFormat[] ALL = {BANNER, LEADER, MREC, INTERSTITIAL, APP_OPEN, REWARDED, NATIVE};

    private final String label;
    private final String displayName;
    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(String label, String displayName, AppLovinSdkUtils.Size size) {
        this.label = label;
        this.displayName = displayName;
        this.size = size;
    }

    /** The format with this label (case ignored), or null. */
    public static MaxAdFormat formatFromString(String label) {
        if (label == null) return null;
        for (MaxAdFormat format : ALL) {
            if (format.label.equalsIgnoreCase(label)) return format;
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AppLovinSdkUtils.Size getSize() {
        return size != null ? size : AppLovinSdkUtils.Size.ZERO;
    }

    public boolean isAdViewAd() {
        return this == BANNER || this == LEADER || this == MREC;
    }

    public boolean isFullscreenAd() {
        return this == INTERSTITIAL || this == APP_OPEN || this == REWARDED;
    }

    @Override
    public String toString() {
        return "MaxAdFormat{label='" + label + "'}";
    }
}
