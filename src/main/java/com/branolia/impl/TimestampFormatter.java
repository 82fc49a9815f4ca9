/*
 * Formats epoch milliseconds as text using one shared SimpleDateFormat, which the static
 * initializer configures once with the US locale, a pattern and a time zone taken from
 * decrypt_string.decrypt.
 */
package com.branolia.impl;

import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimestampFormatter {
    private static final SimpleDateFormat formatter;

    public static String format(long timeMillis) {
        String format;
        // SimpleDateFormat keeps mutable state, so calls take the class lock around the shared
        // instance.
        synchronized (TimestampFormatter.class) {
            format = formatter.format(new Date(timeMillis));
        }
        return format;
    }

    static {
        Locale locale = Locale.US;
        String decrypt_square_brackets = decrypt_string.decrypt(new int[]{25347, 122, 122, 122, 122, 46, 78, 78, 46, 103, 103, 36, 87, 36, 75, 75, 57, 110, 110, 57, 112, 112, 45, 80, 80, 80, 36, 89, 36});
        formatter = new SimpleDateFormat(decrypt_square_brackets, locale);
        formatter.setTimeZone(TimeZone.getTimeZone(decrypt_string.decrypt(new int[]{8437, 160, 161, 182})));
    }
}
