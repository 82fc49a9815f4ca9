/*
 * Decides whether a URL's host belongs to a fixed list. isWhitelisted rejects empty URLs and those
 * lacking either of two fixed prefixes, then calls matchesHost. matchesHost swaps characters
 * listed in escapeMap for fixed strings, parses the result with java.net.URI and matches the host
 * by suffix. Parse errors are logged and read as not whitelisted.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

public final class UrlWhitelist {
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final HashMap<Character, String> escapeMap;

    static {
        escapeMap = new HashMap<>();
        escapeMap.put('|', decrypt_string.decrypt(new int[]{26579, 246, 228, 144}));
        escapeMap.put('>', decrypt_string.decrypt(new int[]{16546, 135, 145, 231}));
        escapeMap.put('<', decrypt_string.decrypt(new int[]{12926, 91, 77, 61}));
        escapeMap.put('%', decrypt_string.decrypt(new int[]{47533, 136, 159, 152}));
        escapeMap.put('{', decrypt_string.decrypt(new int[]{64695, 146, 128, 245}));
        escapeMap.put('}', decrypt_string.decrypt(new int[]{6030, 171, 185, 202}));
        escapeMap.put('^', decrypt_string.decrypt(new int[]{20038, 99, 115, 3}));
        escapeMap.put('`', decrypt_string.decrypt(new int[]{6844, 153, 138, 140}));
        escapeMap.put(' ', decrypt_string.decrypt(new int[]{272, 53, 34, 32}));
        escapeMap.put('"', decrypt_string.decrypt(new int[]{62595, 166, 177, 177}));
    }

    public static boolean matchesHost(String url, ArrayList<String> whitelist) throws Exception {
        // This prefix test runs before any parsing, so a URL failing it returns false without
        // reaching the URI constructor.
        if (!url.startsWith(decrypt_string.decrypt(new int[]{37455, 39, 59, 59, 63, 60, 117, 96, 96}))) {
            return false;
        }
        // The replacement must come before new URI. Characters such as space, quote, braces or '|'
        // would otherwise throw URISyntaxException, which isWhitelisted turns into false.
        url = unescapeChars(url);
        URI uri = new URI(url);
        String host = uri.getHost();
        // A URI with no server-based authority yields a null host and is rejected.
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        String prefix = decrypt_string.decrypt(new int[]{51380, 154});
        // The same prefix goes in front of the host and in front of any list entry lacking it. A
        // host then matches only if it ends with prefix plus entry, not just with the entry's bare
        // characters.
        String prefixedHost = prefix + host;

        for (String element : whitelist) {
            String prefixedElement = element;
            if (!element.startsWith(prefix)) {
                prefixedElement = prefix + element;
            }
            if (prefixedHost.endsWith(prefixedElement) && prefixedElement.length() >= 2) {
                return true;
            }
        }

        return false;
    }

    private static String unescapeChars(String url) {
        StringBuilder escapedUrl = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Other characters are copied unchanged. '%' is in the map, so any percent escapes
            // already in the URL are rewritten too.
            if (escapeMap.containsKey(c)) {
                escapedUrl.append(escapeMap.get(c));
            } else {
                escapedUrl.append(c);
            }
        }
        return escapedUrl.toString();
    }

    public static boolean isWhitelisted(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Either of two fixed prefixes is accepted here; matchesHost then applies its own prefix
        // test.
        if (!url.startsWith(decrypt_string.decrypt(new int[]{49011, 27, 7, 7, 3, 73, 92, 92}))
                && !url.startsWith(decrypt_string.decrypt(new int[]{26335, 183, 171, 171, 175, 172, 229, 240, 240}))) {
            return false;
        }
        // The list is rebuilt on every call and holds two fixed entries.
        ArrayList<String> whitelist = new ArrayList<>();
        whitelist.add(decrypt_string.decrypt(new int[]{40676, 202, 146, 141, 146, 139, 202, 135, 139, 137, 202, 135, 138}));
        whitelist.add(decrypt_string.decrypt(new int[]{38783, 81, 9, 22, 9, 16, 81, 28, 16, 18}));
        try {
            return matchesHost(url, whitelist);
        } catch (Exception ex) {
            // The failure is logged and execution falls through to false.
            LOG.e(decrypt_string.decrypt(new int[]{60716, 104, 67, 65, 77, 69, 66, 111, 68, 73, 79, 71, 73, 94}), decrypt_string.decrypt(new int[]{49794, 235, 241, 214, 240, 247, 241, 246, 231, 230, 198, 237, 239, 227, 235, 236}), ex);
        }
        return false;
    }
}
