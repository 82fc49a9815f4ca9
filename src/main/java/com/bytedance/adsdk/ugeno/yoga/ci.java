package com.bytedance.adsdk.ugeno.yoga;

/**
 * Cross-axis alignment of a container's children (align-items); z (stretch) is the default.
 */
public enum ci {
    z(4, "stretch"),
    f(1, "flex-start"),
    it(2, "center"),
    ns(3, "flex-end");

    private final int value;
    private final String text;

    ci(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int u() {
        return value;
    }

    /** The constant the template text names; the first one for any other text. */
    public static ci u(String text) {
        for (ci item : values()) {
            if (item.text.equals(text)) {
                return item;
            }
        }
        return values()[0];
    }

    public static ci fromInt(int value) {
        for (ci item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return values()[0];
    }
}
