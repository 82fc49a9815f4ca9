/*
 * Converts between string maps and query text. buildQuery joins URL-encoded key and value pairs
 * and then encodes the whole joined text again. parseQuery takes the part of a url after an
 * encoded marker and splits it into a map that keeps token order. It returns an empty map for
 * empty input and null when parsing throws, including on a repeated key.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public final class UrlCodec {
    public static String buildQuery(Map<String, String> map) throws UnsupportedEncodingException {
        String encodedKey;
        String encodedValue;
        // Pairs follow the map's own key order, so a LinkedHashMap keeps its insertion order in
        // the output.
        ArrayList keys = new ArrayList(map.keySet());
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < keys.size()) {
            String key = (String) keys.get(i);
            String value = map.get(key);
            // Empty or null keys and values are appended unencoded; a null one shows up as the
            // text null.
            if (TextUtils.isEmpty(key)) {
                encodedKey = key;
            } else {
                encodedKey = URLEncoder.encode(key, decrypt_string.decrypt(new int[]{27824, 197, 196, 214, 157, 136}));
            }
            if (TextUtils.isEmpty(value)) {
                encodedValue = value;
            } else {
                encodedValue = URLEncoder.encode(value, decrypt_string.decrypt(new int[]{27824, 197, 196, 214, 157, 136}));
            }
            // The join separator follows every pair but the last, e.g. keys a and b give a, sep,
            // value, join, b, sep, value with no trailing join.
            if (i == keys.size() - 1) {
                sb.append(encodedKey).append(decrypt_string.decrypt(new int[]{57036, 241})).append(encodedValue);
            } else {
                sb.append(encodedKey).append(decrypt_string.decrypt(new int[]{57036, 241})).append(encodedValue).append(decrypt_string.decrypt(new int[]{62217, 47}));
            }
            i++;
        }
        // The whole joined text is encoded once more, so the separators and the already encoded
        // pieces are escaped a second time.
        return URLEncoder.encode(sb.toString(), decrypt_string.decrypt(new int[]{27824, 197, 196, 214, 157, 136}));
    }

    public static Map<String, String> parseQuery(String url) {
        LinkedHashMap params = new LinkedHashMap();
        // Empty or null input gives an empty map, not null.
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        String query = null;
        if (url.contains(decrypt_string.decrypt(new int[]{24703, 64}))) {
            // With a split limit of 2, everything after the first match is kept as the query, even
            // if the marker appears again; the argument is a regex.
            String[] parts = url.split(decrypt_string.decrypt(new int[]{40769, 26, 126, 28}), 2);
            if (parts != null && 2 == parts.length) {
                query = parts[1];
            }
        }
        if (!TextUtils.isEmpty(query)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(query);
                scanner.useDelimiter(decrypt_string.decrypt(new int[]{15232, 166}));
                while (scanner.hasNext()) {
                    String token = scanner.next();
                    // Limit 2 splits only at the first separator, so a value may itself contain
                    // that separator.
                    String[] pair = token.split(decrypt_string.decrypt(new int[]{51206, 59}), 2);
                    if (pair.length > 2) {
                        String message = decrypt_string.decrypt(new int[]{12727, 213, 214, 211, 151, 199, 214, 197, 214, 218, 210, 195, 210, 197});
                        throw new SecBoxCipherException(message, -1000);
                    }
                    String key = pair[0];
                    // A token without the separator gets a decoded default value.
                    String value = pair.length != 1 ? pair[1] : decrypt_string.decrypt(new int[]{46490});
                    // A repeated key throws, which the catch below turns into a null result.
                    if (params.containsKey(key)) {
                        String message2 = decrypt_string.decrypt(new int[]{63433, 170, 166, 167, 189, 168, 160, 167, 233, 186, 168, 164, 172, 233, 162, 172, 176});
                        throw new SecBoxCipherException(message2, -1000);
                    }
                    params.put(key, value);
                }
            } catch (Exception e) {
                String tag = decrypt_string.decrypt(new int[]{38658, 113, 103, 97, 96, 109, 122});
                StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{56725, 229, 244, 231, 230, 240, 199, 240, 228, 224, 240, 230, 225, 197, 244, 231, 244, 248}));
                sb.append(e.getMessage());
                LogUtil2.logError(tag, sb.toString());
                // Any failure returns null instead of the partly filled map, so callers must
                // handle null as well as an empty map.
                return null;
            } finally {
                // The scanner is closed on every path, including the null return.
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return params;
    }
}
