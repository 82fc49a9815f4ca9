package com.bytedance.adsdk.ugeno.yoga;

/**
 * Main-axis distribution of a container's children (justify-content).
 */
public enum p {
    u(0, "flex-start"),
    z(1, "center"),
    f(2, "flex-end"),
    it(3, "space-between"),
    ci(4, "space-around");

    private final int value;
    private final String text;

    p(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int u() {
        return value;
    }

    /** The constant the template text names; the first one for any other text. */
    public static p u(String text) {
        for (p item : values()) {
            if (item.text.equals(text)) {
                return item;
            }
        }
        return values()[0];
    }

    public static p fromInt(int value) {
        for (p item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return values()[0];
    }
}
