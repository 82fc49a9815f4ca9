/*
 * Static helpers for lenient number parsing, compact count formatting, date text, URL-safe Base64
 * conversion and small string operations; none of them keep state between calls.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {
    /**
     * Catches Throwable, so null, empty or malformed input returns the fallback n instead of
     * throwing; parseIntOrDefault below behaves the same way.
     */
    public static float parseFloatOrDefault(String float_string, float n) {
        float i;
        try {
            i = Float.parseFloat(float_string);
        } catch (Throwable ignored) {
            return n;
        }
        return i;
    }

    public static int parseIntOrDefault(String int_string, int n) {
        int i;
        try {
            i = Integer.parseInt(int_string);
        } catch (Throwable ignored) {
            return n;
        }
        return i;
    }

    /**
     * Splits a count into a formatted number and a unit for one of four bands: below 1000 as is,
     * otherwise divided by 1000, 1000000 or 1000000000. For 1500 the number is 1.5 formatted with
     * the decoded pattern in the default locale, paired with the thousands unit. Zero and negative
     * counts return a fixed zero string with the base unit.
     */
    public static Pair<String, String> formatCount(long count) {
        String unit = decrypt_string.decrypt(new int[]{47254, 212});
        if (count <= 0) {
            String zero = decrypt_string.decrypt(new int[]{34334, 46});
            return new Pair<String, String>(zero, unit);
        }
        double result;
        if (count < 1000) {
            result = count;
        } else if (count < 1000000) {
            double temp = (double) count;
            result = temp / 1000d;
            unit = decrypt_string.decrypt(new int[]{13376, 11, 2});
        } else {
            double temp = (double) count;
            if (count < 1000000000) {
                result = temp / 1000000d;
                unit = decrypt_string.decrypt(new int[]{25993, 196, 203});
            } else {
                result = temp / 1000000000d;
                unit = decrypt_string.decrypt(new int[]{63154, 245, 240});
            }
        }
        String resultS = String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{14125, 8, 3, 28, 75}), result);
        return new Pair<String, String>(resultS, unit);
    }

    public static String formatCurrentDate() {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads; it uses the default locale and time zone.
        return new SimpleDateFormat(decrypt_string.decrypt(new int[]{18136, 161, 161, 161, 161, 245, 149, 149, 245, 188, 188}), Locale.getDefault()).format(new Date());
    }

    public static String decodeBase64(String input) {
        if (TextUtils.isEmpty(input)) {
            return decrypt_string.decrypt(new int[]{22091});
        }

        // Uses the URL-safe alphabet without line wrapping, matching encodeBase64; Android's
        // decoder throws IllegalArgumentException on malformed input, and nothing here catches it.
        byte[] output = Base64.decode(input.getBytes(EncodingConstants.charset), Base64.NO_WRAP | Base64.URL_SAFE);
        return new String(output, EncodingConstants.charset);
    }

    public static String joinStrings(String separator, String[] strings) {
        StringBuffer sb = new StringBuffer();
        if (strings != null) {
            for (int i = 0; i < strings.length; ++i) {
                // A null separator joins the strings with nothing between them; a null array gives
                // the empty string.
                if (separator != null && i != 0) {
                    sb.append(separator);
                }
                sb.append(strings[i]);
            }
        }
        return sb.toString();
    }

    public static String encodeBase64(String input) {
        if (TextUtils.isEmpty(input)) {
            return decrypt_string.decrypt(new int[]{44869});
        }
        return Base64.encodeToString(input.getBytes(EncodingConstants.charset), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static boolean startsWithAny(String input, String[] items) {
        if (TextUtils.isEmpty(input) || items == null) {
            return false;
        }
        for (String item : items) {
            // Empty items are skipped because every string starts with the empty string, which
            // would make any input match.
            if (!TextUtils.isEmpty(item) && input.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    public static String insertZeroWidthSpaces(String input) {
        if (TextUtils.isEmpty(input)) {
            return decrypt_string.decrypt(new int[]{17096});
        }
        // U+200B
        char ZERO_WIDTH_SPACE = '\u200B';
        StringBuilder sb = new StringBuilder();
        // A zero-width space follows every character including the last, so "ab" becomes four
        // chars.
        for (char c : input.toCharArray()) {
            sb.append(c);
            sb.append(ZERO_WIDTH_SPACE);
        }
        return sb.toString();
    }

    /** The params key a template entry is stored under: the name as given, empty for none. */
    public static String toKey(String name) {
        return name == null ? "" : name;
    }
}
