/*
 * Renders a list of integers as a JSON array string through org.json's JSONArray.
 */
package com.vivo.adloadsdk.manager.entity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLogger;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * 整数列表与Json字符串编解码类
 */
public class IntegerListCodec {
    // 始终返回空列表
    public List<Integer> decodeIds(String json) {
        // Collections.emptyList is immutable, so callers that try to add to the result get
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    // 编码对象列表转换为Json字符串
    public String encodeIds(List<Integer> ids) {
        // Any exception while building the array is logged and returned as null instead of being
        // thrown.
        try {
            return new JSONArray(ids).toString();
        } catch (Exception e) {
            AdLogger.logException(decrypt_string.decrypt(new int[]{49926,74,111,117,114,69,105,104,112,99,116,114,99,116}),
                    decrypt_string.decrypt(new int[]{36589,142,130,131,155,136,159,153,185,130,169,140,153,140,143,140,158,136,187,140,129,152,136,205,136,159,159,130,159}), e);
        }
        return null;
    }
}
