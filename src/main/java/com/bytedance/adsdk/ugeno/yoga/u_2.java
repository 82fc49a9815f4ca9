package com.bytedance.adsdk.ugeno.yoga;

/**
 * Alignment used for a child's own cross-axis placement (align-self, and the container's content alignment); u is auto.
 */
public enum u_2 {
    u(0, "auto"),
    z(1, "flex-start"),
    it(2, "center"),
    ns(3, "flex-end"),
    ci(4, "stretch");

    private final int value;
    private final String text;

    u_2(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int u() {
        return value;
    }

    /** The constant the template text names; the first one for any other text. */
    public static u_2 u(String text) {
        for (u_2 item : values()) {
            if (item.text.equals(text)) {
                return item;
            }
        }
        return values()[0];
    }

    public static u_2 fromInt(int value) {
        for (u_2 item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return values()[0];
    }
}
