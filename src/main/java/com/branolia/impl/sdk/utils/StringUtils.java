package com.branolia.impl.sdk.utils;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers that accept null.
 */
public class StringUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static boolean isValidString(String s) {
        return s != null && !s.isEmpty();
    }

    public static String emptyIfNull(String s) {
        return s != null ? s : "";
    }

    public static String defaultIfEmpty(String defaultValue, String s) {
        return isValidString(s) ? s : defaultValue;
    }

    public static boolean isNumeric(String s) {
        if (!isValidString(s)) return false;
        int start = s.charAt(0) == '-' ? 1 : 0;
        if (start == s.length()) return false;
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String s, long defaultValue) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String join(String separator, Collection<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items == null) return "";
        for (Object item : items) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(item);
        }
        return sb.toString();
    }

    public static boolean containsAtLeastOneSubstring(String s, List<String> substrings) {
        if (s == null || substrings == null) return false;
        for (String sub : substrings) {
            if (sub != null && s.contains(sub)) return true;
        }
        return false;
    }

    /** True when s ends with one of the suffixes. */
    public static Boolean endsWith(String s, Collection<String> suffixes) {
        if (s == null || suffixes == null) return false;
        for (String suffix : suffixes) {
            if (suffix != null && s.endsWith(suffix)) return true;
        }
        return false;
    }

    public static Matcher match(String s, String regex) {
        return Pattern.compile(regex).matcher(emptyIfNull(s));
    }

    public static List<String> getRegexMatches(Matcher matcher, int group) {
        List<String> matches = new ArrayList<>();
        while (matcher.find()) {
            if (matcher.groupCount() >= group) matches.add(matcher.group(group));
        }
        return matches;
    }

    /** Replaces every occurrence of target in the buffer. */
    public static void replaceAll(StringBuffer buffer, String target, String replacement) {
        if (buffer == null || !isValidString(target)) return;
        int index = buffer.indexOf(target);
        while (index >= 0) {
            buffer.replace(index, index + target.length(), replacement);
            index = buffer.indexOf(target, index + replacement.length());
        }
    }

    public static String getHost(String url) {
        if (!isValidString(url)) return null;
        return Uri.parse(url).getHost();
    }

    public static String getHostAndPath(String url) {
        if (!isValidString(url)) return "";
        Uri uri = Uri.parse(url);
        return emptyIfNull(uri.getHost()) + emptyIfNull(uri.getPath());
    }

    public static String toHttpsString(String url) {
        if (url == null) return null;
        return url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
    }

    public static String appendQueryParameter(String url, String key, String value) {
        if (!isValidString(url) || !isValidString(key)) return url;
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public static String appendQueryParameters(String url, Map<String, String> parameters, boolean encode) {
        if (!isValidString(url) || parameters == null || parameters.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.contains("?");
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) continue;
            sb.append(hasQuery ? '&' : '?');
            hasQuery = true;
            sb.append(entry.getKey()).append('=').append(encode ? encode(entry.getValue()) : entry.getValue());
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** Turns a camelCase or snake_case key into words: "adUnitId" gives "Ad Unit Id". */
    public static String toHumanReadableString(String key) {
        if (key == null) return null;
        StringBuilder sb = new StringBuilder();
        boolean upperNext = true;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '_' || c == '-') {
                sb.append(' ');
                upperNext = true;
                continue;
            }
            if (Character.isUpperCase(c) && sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') sb.append(' ');
            sb.append(upperNext ? Character.toUpperCase(c) : c);
            upperNext = false;
        }
        return sb.toString();
    }

    /** The first limit characters of s (all of s when shorter). */
    public static String prefixToIndex(int limit, String s) {
        if (s == null || s.length() <= limit) return s;
        return s.substring(0, Math.max(0, limit));
    }

    public static String toShortSHA1Hash(String s) {
        String hash = hash(s, "SHA-1");
        return hash != null && hash.length() > 16 ? hash.substring(0, 16) : hash;
    }

    private static String hash(String s, String algorithm) {
        if (s == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0xF];
                out[i * 2 + 1] = HEX[digest[i] & 0xF];
            }
            return new String(out).toLowerCase(Locale.ENGLISH);
        } catch (Exception e) {
            return null;
        }
    }

    public static SpannedString createSpannedString(String s, int color) {
        return createSpannedString(s, color, 0, -1);
    }

    public static SpannedString createSpannedString(String s, int color, int sizeDp, int style) {
        SpannableString span = new SpannableString(emptyIfNull(s));
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (sizeDp > 0) span.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style >= 0) span.setSpan(new StyleSpan(style), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(span);
    }

    public static SpannedString createListItemDetailSpannedString(String s, int color) {
        return createSpannedString(s, color, 16, android.graphics.Typeface.NORMAL);
    }

    public static SpannedString createListItemDetailSubSpannedString(String s, int color) {
        return createSpannedString(s, color, 16, android.graphics.Typeface.BOLD);
    }

    /** Sets the span on every match of the pattern in the text; only the first when all is false. */
    public static void addLinks(Spannable text, Pattern pattern, CharacterStyle span, boolean all) {
        if (text == null || pattern == null || span == null) return;
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            text.setSpan(all ? CharacterStyle.wrap(span) : span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!all) break;
        }
    }
}
