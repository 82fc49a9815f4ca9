package com.vivo.unionsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Server addresses and text helpers of the union SDK. The addresses are hidden strings in the
 * shipped SDK and unknown here, so they are empty: every request to them takes its error path.
 */
public class SdkConstants {
    public static final String CONFIG_URL = "";
    public static final String PAY_REPORT_URL = "";
    public static final String PLUGIN_INFO_URL = "";
    public static final String PLUGIN_REFRESH_URL = "";
    public static final String QUERY_URL = "";
    public static final String QUERY_ORDER_URL = "";
    public static final String REPORT_MISS_ORDER_URL = "";
    public static final String SHORTCUT_URL = "";
    /**
     * The cookie domains of the account and order pages: hidden as well.
     */
    public static final String COOKIE_KEY = "";
    public static final String ORDER_KEY = "";

    /**
     * URL-encodes a value (UTF-8); null stays null.
     */
    public static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Turns \\uXXXX escapes of a text into its characters.
     */
    public static String resolveText(String text) {
        if (text == null || !text.contains("\\u")) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 6 <= text.length() && text.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    public static String getText(String text) {
        return resolveText(text);
    }

    public static String getString(String text) {
        return resolveText(text);
    }
}
