package com.bytedance.adsdk.ugeno.yoga;

/**
 * How a child is positioned: f relative (in the flow), z absolute (over the container).
 */
public enum ns {
    f(0, "relative"),
    z(1, "absolute");

    private final int value;
    private final String text;

    ns(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int u() {
        return value;
    }

    /** The constant the template text names; the first one for any other text. */
    public static ns u(String text) {
        for (ns item : values()) {
            if (item.text.equals(text)) {
                return item;
            }
        }
        return values()[0];
    }

    public static ns fromInt(int value) {
        for (ns item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return values()[0];
    }
}
