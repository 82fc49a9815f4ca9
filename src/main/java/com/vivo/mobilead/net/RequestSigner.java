/*
 * Produces a signature for an HTTP request by digesting the upper-cased method, the URL path and a
 * canonical query string. sign parses the URL, logs its path and calls buildSortedQuery, which
 * encodes non-empty values, sorts the pairs by key and appends one fixed extra pair at the end.
 * The combined text is then passed to DigestUtils.digestHex. No state is kept between calls.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {

    // Digests the method, the URL path and the sorted, encoded parameters, separated by '\r'.
    public static String sign(String method, String url, Map<String, String> paramsMap) throws Exception {
        // A malformed URL throws here. Only the path is signed, so the host and any query string
        // in the URL do not change the result.
        URL urlObj = new URL(url);
        VADLog.d(decrypt_string.decrypt(new int[]{27352, 139, 177, 191, 182, 189, 170}), decrypt_string.decrypt(new int[]{15156, 97, 70, 88, 20, 93, 71, 20, 14}) + urlObj.getPath());
        StringBuilder sb = new StringBuilder();
        // The parts always go in the order method, path, query. A null method throws
        // NullPointerException.
        sb.append(method.toUpperCase()).append('\r').append(urlObj.getPath())
                .append('\r').append(buildSortedQuery(paramsMap));
        return DigestUtils.digestHex(sb.toString());
    }

    private static String buildSortedQuery(Map<String, String> paramsMap) throws Exception {
        // A TreeMap orders keys by natural String order, so the result does not depend on the
        // caller's map iteration order. A null key throws when it is put.
        SortedMap<String, String> treeMap = new TreeMap<String, String>();
        StringBuilder sb = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> entrySet = paramsMap.entrySet();
            for (Map.Entry<String, String> param : entrySet) {
                // Null or empty values skip encoding and are stored as given. A null value is
                // later appended as the text null.
                if (TextUtils.isEmpty(param.getValue())) {
                    treeMap.put(param.getKey(), param.getValue());
                    continue;
                }
                // Only values are encoded; keys go into the query unencoded.
                String val = URLEncoder.encode(param.getValue(), decrypt_string.decrypt(new int[]{51398, 147, 146, 128, 235, 254}));
                treeMap.put(param.getKey(), val);
            }
            Set<Map.Entry<String, String>> entries = treeMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // The pair separator goes between pairs, never before the first one.
                if (sb.length() > 0) {
                    sb.append(decrypt_string.decrypt(new int[]{64872, 78}));
                }
                sb.append(entry.getKey()).append(decrypt_string.decrypt(new int[]{33022, 195})).append(entry.getValue());
            }
            // A fixed trailing pair is always added after the sorted pairs, so it is never sorted
            // in. With an empty map, the result begins with the pair separator.
            sb.append(decrypt_string.decrypt(new int[]{64872, 78})).append(decrypt_string.decrypt(new int[]{17607, 166, 183, 183, 148, 162, 164, 181, 162, 179})).append(decrypt_string.decrypt(new int[]{33022, 195})).append(decrypt_string.decrypt(new int[]{54333, 111, 10, 94, 123, 5, 110, 82, 71, 73, 94, 116, 71, 79, 120, 126, 124, 116, 84, 71, 24, 15, 123, 13, 95, 72, 111, 81, 15, 122, 122, 83, 108, 123, 9, 108, 119, 74, 68, 72, 116, 115, 73, 105, 113, 106, 110, 116, 87, 115, 116, 4, 105, 78, 91, 72, 75, 115, 108, 105, 69, 84, 76, 24, 15, 127, 109, 13, 68, 124, 107, 73, 12, 103, 111, 110, 68, 68, 8, 124, 78, 110, 91, 88, 115, 122, 74, 82, 92, 11, 124, 80, 109, 86, 74, 69, 87, 77, 83, 84, 11, 76, 72, 84, 114, 72, 72, 116, 121, 12, 74, 103, 95, 79, 79, 87, 15, 109, 75, 122, 4, 24, 15, 127, 13, 11, 4, 124, 103, 113, 105, 72, 24, 15, 123, 68, 79, 13, 81, 72, 106, 91, 85, 85, 118, 121, 109, 122, 73, 100, 77, 72, 86, 9, 69, 127, 103, 79, 117, 75, 78, 95, 107, 75, 90, 87, 117, 122, 74, 76, 100, 11, 71, 116, 108, 123, 123, 122, 68, 11, 81, 115, 107, 91, 105, 75, 118, 107, 24, 15, 127, 112, 76, 114, 107, 117, 112, 5, 101, 11, 108, 84, 77, 85, 77, 15, 94, 86, 72, 108, 91, 103, 89, 8, 82, 76, 101, 94, 108, 110, 77, 104, 74, 120, 126, 5, 122, 83, 71, 118, 110, 75, 15, 101, 124, 10, 108, 91, 114, 122, 9, 86, 89, 107, 74, 69, 72, 4, 106, 115, 124, 104, 92, 78, 13, 91, 86, 68, 12, 126, 76, 24, 15, 123, 24, 15, 127, 87, 24, 15, 127, 73, 73, 111, 11, 105, 111, 71, 106, 74, 127, 123, 112, 108, 103, 120, 101, 13, 15, 113, 105, 108, 83, 11, 100, 68, 127, 11, 113, 68, 91, 73, 106, 75, 24, 15, 123, 13, 100, 109, 81, 104, 11, 117, 85, 14, 5, 78, 94, 115, 110, 105, 88, 105, 92, 114, 106, 12, 87, 5, 75, 112, 69, 89, 122, 127, 11, 95, 106, 90, 12, 91, 103, 115, 116, 76, 14, 105, 10, 73, 24, 15, 123, 104, 14, 106, 24, 15, 123, 108, 68, 71}));
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // Wraps the checked encoding failure so callers deal only with Exception.
            throw new Exception(e);
        }
    }
}
