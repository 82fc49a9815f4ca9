package com.branolia.sdk;

/**
 * The kind of an ad: a plain ad, an incentivized (rewarded) ad, an app-open ad or a native ad.
 */
public class AppLovinAdType {
    public static final AppLovinAdType REGULAR = new AppLovinAdType("REGULAR");
    public static final AppLovinAdType INCENTIVIZED = new AppLovinAdType("VIDEOA");
    public static final AppLovinAdType APP_OPEN = new AppLovinAdType("APPOPEN");
    public static final AppLovinAdType NATIVE = new AppLovinAdType("NATIVE");

    private static final AppLovinAdType[] ALL = {REGULAR, INCENTIVIZED, APP_OPEN, NATIVE};

    private final String label;

    private AppLovinAdType(String label) {
        this.label = label;
    }

    /** The type with this label (case ignored); REGULAR for an unknown label. */
    public static AppLovinAdType fromString(String label) {
        if (label != null) {
            for (AppLovinAdType type : ALL) {
                if (type.label.equalsIgnoreCase(label)) return type;
            }
        }
        return REGULAR;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
