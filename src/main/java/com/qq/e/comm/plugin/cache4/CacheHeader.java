/*
 * Turns a block of header lines from an input stream into a content length, a ranged flag, a tag,
 * a max age and a last-modified value. parse collects lines until the first empty line or the end
 * of the stream, joining them with newlines. The private constructor then runs HeaderValidator on
 * the whole text before four precompiled regular expressions extract the fields. The content
 * length is optional and decides ranged; a missing tag, max age or last-modified throws
 * IllegalArgumentException.
 */
package com.qq.e.comm.plugin.cache4;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CacheHeader {
    /**
     * Each pattern keeps its value in capture group 1. The patterns are compiled once and shared
     * by all instances.
     */
    private static final Pattern contentLengthPattern = Pattern.compile(
            decrypt_string.decrypt(new int[] { 24721, 202, 195, 189, 227, 204, 240, 255, 246, 244, 171,
                    202, 177, 204, 174, 243, 232, 229, 244, 226, 172, 185, 205, 245, 187, 184, 188 }));
    private static final Pattern tagPattern = Pattern.compile(
            decrypt_string.decrypt(new int[] { 8002, 5, 7, 22, 98, 109, 106, 108, 104, 107, 103, 112, 116, 49,
                    38, 41, 29, 35, 38, 29, 54, 59, 50, 39, 103, 113, 6 }));
    private static final Pattern maxAgePattern = Pattern.compile(
            decrypt_string.decrypt(new int[] { 35020, 233, 254, 250, 191, 168, 167, 147, 173, 168, 147, 184,
                    181, 188, 169, 233, 255, 136, 228, 144, 168, 231, 229, 233, 254, 250, 186,
                    165, 168, 169, 163, 147, 186, 165, 169, 187, 147, 164, 173, 191, 164, 175, 163,
                    168, 169, 233, 255, 136 }));
    private static final Pattern lastModifiedPattern = Pattern.compile(
            decrypt_string.decrypt(new int[] { 34299, 222, 201, 205, 141, 146, 159, 158, 148, 164, 141, 146, 158, 140,
                    164, 147, 154, 136, 147, 152, 148, 159, 158, 222, 200, 191, 211, 167, 159, 208,
                    210 }));
    /**
     * Never negative: it holds 0 when no length matched.
     */
    final long contentLength;
    /**
     * True only when the content-length pattern matched, even if the matched value is 0.
     */
    final boolean ranged;
    public final String tag;
    public final int maxAge;

    public final String lastModified;

    private CacheHeader(String str) throws CacheException {
        Logger2.debugMessage(decrypt_string.decrypt(new int[] { 43086, 24, 39, 42, 43, 33, 13, 47, 45, 38, 43 }),
                decrypt_string.decrypt(new int[] { 31063, 16, 50, 35, 5, 50, 38, 34, 50, 36, 35, 122, 105, 109, 119 }) + str);
        // Validation sees the raw text before any field is parsed.
        HeaderValidator.validate(str);

        long len = parseContentLength(str);
        // A matched value of 1024 gives contentLength 1024 and ranged true; no match yields -1,
        // which gives contentLength 0 and ranged false.
        this.contentLength = Math.max((long) 0, len);
        this.ranged = len >= 0;
        this.tag = parseTag(str);
        this.maxAge = parseMaxAge(str);
        this.lastModified = parseLastModified(str);
    }

    /**
     * Uses only the first match, and a number too large for an int makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int parseMaxAge(String headers) {
        Matcher m = maxAgePattern.matcher(headers);
        if (m.find()) {
            return Integer.parseInt(m.group(1));
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[] { 48488, 33, 6, 30, 9, 4, 1, 12, 72, 26, 13, 25, 29, 13, 27, 28, 72,
                8 }) + headers + decrypt_string.decrypt(new int[] { 30504, 72, 18, 8, 73, 76, 8, 92, 81, 88, 77, 8, 70, 71, 92, 8, 78, 71, 93,
                70, 76, 9 }));
    }

    /**
     * TextUtils.isEmpty treats the null from the end of the stream like a blank line, so the loop
     * always ends. The reader may buffer bytes past the blank line, and it is not closed here.
     */
    public static CacheHeader parse(InputStream inputStream) throws IOException, CacheException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, EncodingConstants.charset));
        StringBuilder buf = new StringBuilder();
        for (;;) {
            String line = reader.readLine();
            if (TextUtils.isEmpty(line)) {
                break;
            }
            buf.append(line).append('\n');
        }
        return new CacheHeader(buf.toString());
    }

    /**
     * Returns -1 as the "absent" marker that the constructor turns into ranged false.
     */
    private long parseContentLength(String headers) {
        Matcher m = contentLengthPattern.matcher(headers);
        if (m.find()) {
            return Long.parseLong(m.group(1));
        }
        return -1;
    }

    /**
     * Returns group 1 of the first match and throws when nothing matches.
     */
    private String parseTag(String headers) {
        Matcher m = tagPattern.matcher(headers);
        if (m.find()) {
            return m.group(1);
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[] { 14877, 84, 115, 107, 124, 113, 116, 121, 61, 111, 120, 108, 104, 120,
                110, 105, 61, 125 }) + headers + decrypt_string.decrypt(new int[] { 57833, 137, 211, 201, 156, 155, 133, 201, 135, 134, 157, 201,
                143, 134, 156, 135, 141, 200 }));
    }

    /**
     * Like parseTag, it takes the first match and throws when nothing matches.
     */
    private String parseLastModified(String headers) {
        Matcher matcher = lastModifiedPattern.matcher(headers);
        if (matcher.find()) {
            return matcher.group(1);
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[] { 64796, 85, 114, 106, 125, 112, 117, 120, 60, 110, 121, 109,
                105, 121, 111, 104, 60, 124 }) + headers + decrypt_string.decrypt(new int[] { 56996, 196, 158, 132, 242, 205, 192, 193, 203, 132,
                204, 197, 215, 204, 199, 203, 192, 193, 132, 202, 203, 208, 132, 194, 203, 209, 202, 192, 133 }));
    }

    /**
     * Lists every parsed field, mainly for the debug logs.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[] { 6565, 226, 192, 209, 247, 192, 212, 208, 192, 214, 209, 222, 215, 196,
                203, 194, 192, 234, 195, 195, 214, 192, 209, 152 }) + this.contentLength
                + decrypt_string.decrypt(new int[] { 20792, 20, 24, 72, 89, 74, 76, 81, 89, 84, 5 })
                + this.ranged + decrypt_string.decrypt(new int[] { 19177, 197, 201, 156, 155, 128, 212 })
                + this.tag + decrypt_string.decrypt(new int[] { 24996, 136, 132, 210, 205, 192, 193, 203, 242, 205,
                193, 211, 236, 197, 215, 204, 199, 203, 192, 193, 153 }) + this.lastModified
                + decrypt_string.decrypt(new int[] { 58765, 161, 173, 236, 233, 217, 244, 253, 232, 176, 170 }) + this.maxAge + "'}";
    }
}
