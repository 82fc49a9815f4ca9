package com.bytedance.adsdk.ugeno.yoga;

/**
 * Main axis of a container (flex-direction).
 */
public enum ln {
    u(0, "column"),
    z(1, "row");

    private final int value;
    private final String text;

    ln(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int u() {
        return value;
    }

    /** The constant the template text names; the first one for any other text. */
    public static ln u(String text) {
        for (ln item : values()) {
            if (item.text.equals(text)) {
                return item;
            }
        }
        return values()[0];
    }

    public static ln fromInt(int value) {
        for (ln item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return values()[0];
    }
}
