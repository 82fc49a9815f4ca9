/*
 * Parses a media-type string into a lower-cased type and subtype plus one optional charset
 * parameter, and keeps the raw input for toString, equals and hashCode. parse() matches the
 * type/subtype prefix, then walks the rest of the string one parameter at a time. charset() and
 * charsetOrDefault() turn the stored name into a Charset only when asked, so an unknown name
 * yields the default rather than a parse error.
 */
package com.bytedance.sdk.component.http;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaType2 {
    /**
     * Group 1 is read as the type and group 2 as the subtype; the pattern is applied with
     * lookingAt, so it must match at the start of the input but need not cover all of it.
     */
    private static final Pattern TYPE_SUBTYPE_PATTERN = Pattern.compile(decrypt_string.decrypt(new int[]{18438, 46, 93, 103, 43, 124, 71,
            43, 92, 54, 43, 63, 43, 39, 37, 34, 35, 32, 33, 44, 45, 40, 88, 89, 102, 125, 122, 123, 120, 91, 45, 47, 41,
            46, 93, 103, 43, 124, 71, 43, 92, 54, 43, 63, 43, 39, 37, 34, 35, 32, 33, 44, 45, 40, 88, 89, 102, 125, 122,
            123, 120, 91, 45, 47}));

    /**
     * Group 1 is the parameter name; the value comes from group 2, or from group 3 when group 2
     * did not take part in the match.
     */
    private static final Pattern PARAMETER_PATTERN = Pattern.compile(
            decrypt_string.decrypt(new int[]{44882, 105, 14, 33, 120, 122, 109, 104, 122, 9,
                    51, 127, 40, 19, 127, 8, 98, 127, 107, 127, 115, 113, 118, 119, 116, 117, 120, 121, 124, 12, 13,
                    50, 41, 46, 47, 44, 15, 121, 123, 111, 122, 109, 104, 122, 9, 51, 127, 40, 19, 127, 8, 98, 127, 107,
                    127, 115, 113, 118, 119, 116, 117, 120, 121, 124, 12, 13, 50, 41, 46, 47, 44, 15, 121, 123, 46, 112,
                    122, 9, 12, 112, 15, 120, 123, 112, 123, 123, 109}));

    private final String mediaType;
    private final String type;
    private final String subtype;
    /**
     * Raw charset parameter text, or null when none was found; it is not checked against the
     * available charsets.
     */
    private final String charset;

    /**
     * Stores the parts as given, without parsing or lower-casing them.
     */
    public MediaType2(String mediaType, String type, String subtype, String charset) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    /**
     * Returns null rather than throwing when the prefix or any later parameter fails to match. It
     * also returns null when the charset parameter appears twice with values that differ ignoring
     * case.
     */
    public static MediaType2 parse(String string) {
        Matcher typeSubtype = TYPE_SUBTYPE_PATTERN.matcher(string);
        if (!typeSubtype.lookingAt()) {
            return null;
        }
        String type = typeSubtype.group(1).toLowerCase(Locale.US);
        String subtype = typeSubtype.group(2).toLowerCase(Locale.US);
        String charset = null;
        Matcher parameter = PARAMETER_PATTERN.matcher(string);
        // Each pass restarts the parameter matcher at the end of the previous match, so parameters
        // must follow one another with no unmatched text between them; the loop ends when the
        // input is used up.
        for (int s = typeSubtype.end(); s < string.length(); s = parameter.end()) {
            parameter.region(s, string.length());
            if (!parameter.lookingAt()) {
                return null;
            }
            String name = parameter.group(1);
            // Only a parameter whose name equals a fixed name, ignoring case, sets the charset;
            // all others are skipped.
            if (name == null || !name
                    .equalsIgnoreCase(decrypt_string.decrypt(new int[]{58716, 63, 52, 61, 46, 47, 57, 40}))) {
                continue;
            }
            String charsetParameter;
            String token = parameter.group(2);
            if (token != null) {
                // A token that starts and ends with the same fixed marker and is longer than two
                // characters has one character cut from each end; a shorter one is kept whole.
                charsetParameter = token.startsWith(decrypt_string.decrypt(new int[]{37988, 67})) && token
                        .endsWith(decrypt_string.decrypt(new int[]{37988, 67})) && token
                        .length() > 2 ? token.substring(1, token.length() - 1) : token;
            } else {
                charsetParameter = parameter.group(3);
            }
            // Repeats are allowed when they agree: values 'a' then 'A' are accepted, and the later
            // 'A' is kept.
            if (charset != null && !charsetParameter.equalsIgnoreCase(charset)) {
                return null;
            }
            charset = charsetParameter;
        }
        return new MediaType2(string, type, subtype, charset);
    }

    public String type() {
        return type;
    }

    public String subtype() {
        return subtype;
    }

    public Charset charset() {
        // Null when no charset was parsed or when the parsed name is not supported.
        return charsetOrDefault((Charset) null);
    }

    /**
     * Charset.forName throws IllegalArgumentException subclasses for illegal or unsupported names.
     * Those are swallowed, so the default is returned, just as when no charset was parsed.
     */
    public Charset charsetOrDefault(Charset defaultValue) {
        Charset endCharset = defaultValue;
        try {
            if (charset != null)
                endCharset = Charset.forName(charset);
        } catch (IllegalArgumentException ignored) {
        }
        return endCharset;
    }

    @Override
    public String toString() {
        return mediaType;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the raw input strings, so two inputs that differ only in letter case are not
        // equal even though their parsed type and subtype match.
        return other instanceof MediaType2 && ((MediaType2) other).mediaType.equals(mediaType);
    }

    @Override
    public int hashCode() {
        return mediaType.hashCode();
    }
}
