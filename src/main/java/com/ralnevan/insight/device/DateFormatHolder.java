/*
 * Lazily builds one SimpleDateFormat from a fixed pattern and the locale current at the first
 * call, then returns that same cached instance on every later call.
 */
package com.ralnevan.insight.device;

import com.common.decrypt_string;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatHolder {
    private static DateFormat format;

    public static DateFormat getFormat() {
        if (format == null) {
            Locale locale = Locale.getDefault();
            format = new SimpleDateFormat(decrypt_string.decrypt(new int[]{18372, 189, 189, 189, 189, 233, 137, 137, 233, 160, 160, 228, 140, 140, 254, 169, 169, 254, 183, 183}), locale);
        }
        return format;
    }
}
