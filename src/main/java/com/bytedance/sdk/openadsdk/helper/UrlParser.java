/*
 * Splits a URL into a base and a key-value map, and rebuilds it with one chosen parameter moved to
 * the front. normalizeUrl runs parseUrl, puts the chosen key first in a LinkedHashMap to fix its
 * position, appends the remaining pairs and passes everything to buildUrl. The separators and the
 * chosen key are decrypted string literals, so the exact splitting and joining rules depend on
 * those strings.
 */
package com.bytedance.sdk.openadsdk.helper;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParser {

    public static class ParsedUrl {
        public String baseUrl;
        public Map<String,String> params;
    }

    /**
     * 解析url字符串
     */
    public static ParsedUrl parseUrl(String url) {
        // For null input, or input that after trimming equals the fixed string tested below, both
        // fields of the result stay null.
        ParsedUrl result = new ParsedUrl();
        if(url == null) {
            return result;
        }
        url = url.trim();
        if (url.equals(decrypt_string.decrypt(new int[]{20043}))) {
            return result;
        }
        // String.split takes a regular expression, so the decrypted separator is read as a
        // pattern. Only the first two parts are used, and text after a second match is dropped.
        String[] urlParts = url.split(decrypt_string.decrypt(new int[]{43001, 165, 198}));
        result.baseUrl = urlParts[0];
        if (urlParts.length == 1) {
            return result;
        }
        String[] paramArrs = urlParts[1].split(decrypt_string.decrypt(new int[]{14446, 72}));
        // HashMap does not keep the original order, so apart from the moved key the rebuilt URL
        // lists parameters in hash order.
        result.params = new HashMap<>();
        for (String p : paramArrs) {
            // Pieces that split into fewer than two parts are skipped, parts after the second are
            // ignored, and a repeated key keeps its last value.
            String[] kv = p.split(decrypt_string.decrypt(new int[]{64181, 136}));
            if (kv.length >= 2) {
                result.params.put(kv[0], kv[1]);
            }
        }
        return result;
    }

    /**
     * 组建url
     */
    private static String buildUrl(String baseurl, LinkedHashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null base gives an empty string; through normalizeUrl this happens for null or
        // matching-empty input.
        if (baseurl == null) {
            return sb.toString();
        }
        sb.append(baseurl);
        boolean hasParam = false;
        // If the base already contains either separator, the first appended parameter uses the
        // second separator instead of the first.
        if (baseurl.contains(decrypt_string.decrypt(new int[]{9606, 185})) || baseurl.contains(decrypt_string.decrypt(new int[]{48961, 103}))) {
            hasParam = true;
        }
        // A null or empty map returns the base unchanged.
        if (params == null || params.size() <= 0) {
            return sb.toString();
        }
        for (String k : params.keySet()) {
            if (!hasParam) {
                sb.append(decrypt_string.decrypt(new int[]{9606, 185}));
                hasParam = true;
            } else {
                sb.append(decrypt_string.decrypt(new int[]{48961, 103}));
            }
            sb.append(k).append(decrypt_string.decrypt(new int[]{47060, 233}))
                    .append(params.get(k));
        }
        return sb.toString();
    }


    /**
     * 把指定参数移到最前面，再重新组建url
     */
    public static String normalizeUrl(String url) {
        ParsedUrl parsedUrl = parseUrl(url);
        LinkedHashMap<String, String> newParams = new LinkedHashMap<>();
        if (parsedUrl.params != null) {
            String key = decrypt_string.decrypt(new int[]{6217, 63});
            if (parsedUrl.params.containsKey(key)) {
                newParams.put(key, parsedUrl.params.get(key));
                // Removed so that the loop below does not copy it again after it has been placed
                // first.
                parsedUrl.params.remove(key);
            }

            for (Map.Entry<String, String> entry : parsedUrl.params.entrySet()) {
                newParams.put(entry.getKey(), entry.getValue());
            }
        }
        return buildUrl(parsedUrl.baseUrl, newParams);
    }
}
