package com.bytedance.sdk.component.net.http.util;

import java.util.Locale;

public final class TextUtil {

    private TextUtil() {
    }

    /**
     * Formats in the US locale, so numbers read the same on every device.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
