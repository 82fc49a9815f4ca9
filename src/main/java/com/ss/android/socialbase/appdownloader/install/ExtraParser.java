package com.ss.android.socialbase.appdownloader.install;

import android.text.TextUtils;

/**
 * Reads values of the ad extra config. A value may be a template with one "%s" slot that the
 * config's part string fills; any other value is used as it is.
 */
public class ExtraParser {

    public static String parse(String value, String part) {
        if (TextUtils.isEmpty(value)) return value;
        if (value.contains("%s")) {
            return String.format(value, part == null ? "" : part);
        }
        return value;
    }

    /** A value of a server response: trimmed, null when empty. */
    public static String parseValue(String value) {
        if (value == null) return null;
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
