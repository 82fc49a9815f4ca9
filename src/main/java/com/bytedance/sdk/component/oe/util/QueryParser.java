/*
 * Extracts query parameters from a URL into a JSONObject of string values by matching a decoded
 * regex against everything after the first '?'.
 */
package com.bytedance.sdk.component.oe.util;

import com.common.decrypt_string;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * URL 查询参数解析工具。
 * 从 URL 中提取查询参数。
 */
public class QueryParser {

    /**
     * 解析 URL 查询参数，返回 JSON 对象
     *
     * @param url 完整 URL
     * @return 查询参数 JSONObject
     */
    public static JSONObject parseQuery(String url) {
        JSONObject result = new JSONObject();
        try {
            // The whole URL is percent-decoded before '?' is located, so an encoded '?' also
            // counts as the start of the query.
            String decodedUrl = URLDecoder.decode(url, decrypt_string.decrypt(new int[]{17927, 82, 83, 65, 42, 63}));
            int queryStart = decodedUrl.indexOf('?');
            if (queryStart == -1) {
                return result;
            }
            String queryString = decodedUrl.substring(queryStart + 1);
            String pattern = decrypt_string.decrypt(new int[]{12893, 117, 6, 3, 123, 96, 0, 118, 116, 96, 117, 1, 121, 1, 38, 6, 3, 32, 0, 118, 1, 32, 116});
            Matcher matcher = Pattern.compile(pattern).matcher(queryString);
            while (matcher.find()) {
                // Group 1 is the name and group 2 is the value, and a repeated name keeps its last
                // value. Any exception, including one from a null url, ends parsing and returns
                // the pairs found so far, so the method never returns null.
                result.put(matcher.group(1), matcher.group(2));
            }
        } catch (Throwable e) {
            e.toString();
        }
        return result;
    }
}
