package com.bytedance.adsdk.ugeno.animation;

/**
 * The view property an animated template property drives; the prefix is the View property name
 * (with X / Y appended for the two-axis ones).
 */
public enum AnimationType {
    TRANSLATE("translate", "translation"),
    SCALE("scale", "scale"),
    ALPHA("alpha", "alpha"),
    ROTATION("rotation", "rotation"),
    UNKNOWN("", "");

    private final String name;
    private final String propertyPrefix;

    AnimationType(String name, String propertyPrefix) {
        this.name = name;
        this.propertyPrefix = propertyPrefix;
    }

    public String getPropertyPrefix() {
        return propertyPrefix;
    }

    public static AnimationType fromName(String name) {
        for (AnimationType type : values()) {
            if (type != UNKNOWN && type.name.equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
