/*
 * Resolves a path expression against JSON data. The path is split into segments, and each segment
 * looks up either a key, or a key plus an integer array index, in the current JSON object before
 * descending into the result. The walk starts from the object stored in the data map under a fixed
 * key. A string value met mid-path is parsed as JSON and walked further, and a JSON null result is
 * reported as Java null.
 */
package com.bytedance.adsdk.expr.node;

import android.text.TextUtils;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.type.NodeType;
import com.bytedance.adsdk.expr.core.type.SegmentType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 路径的节点
 */
public class JsonPathNode implements PathSegment {
    private final String path;

    public JsonPathNode(String path) {
        this.path = path;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        // A null or empty map returns null before any lookup.
        if (data == null || data.size() <= 0) {
            return null;
        }

        Object value = resolvePath(path, data.get(decrypt_string.decrypt(new int[]{60688, 116, 117, 118, 113, 101, 124, 100, 79, 123, 117, 105})));
        // An explicit JSON null comes back as JSONObject.NULL. It is mapped to Java null so that
        // callers need only one null check.
        if (value == JSONObject.NULL) {
            return null;
        }

        return value;
    }

    @Override
    public SegmentType getType() {
        return NodeType.JSON_PATH;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{38823, 241, 198, 213, 206, 198, 197, 203, 194, 233, 200, 195, 194, 135, 252, 203, 206, 211, 194, 213, 198, 203, 212, 154}) + path + decrypt_string.decrypt(new int[]{54505, 180});
    }

    @Override
    public String toExpression() {
        return path;
    }

    public Object resolvePath(String path, JSONObject jsonData) {
        // A null or empty path returns null. Otherwise the path is split with a fixed pattern
        // (String.split treats it as a regex), and the walk starts at segment 0.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return resolvePathSegments(path.split(decrypt_string.decrypt(new int[]{64310, 106, 24})), 0, jsonData);
    }

    /**
     * 解析路径部分，逐层获取 JSON 中的值
     *
     * @param pathSegments 路径部分数组
     * @param index        当前路径部分的索引
     * @param jsonData     当前的 JSON 数据
     * @return 解析到的值
     */
    private Object resolvePathSegments(String[] pathSegments, int index, JSONObject jsonData) {
        if (pathSegments == null || pathSegments.length <= 0) {
            return null;
        }

        // This returns null when the walk runs past the last segment or reaches a null object, for
        // example when the data map lacks the starting key.
        if (index >= pathSegments.length || jsonData == null) {
            return null;
        }
        String currentPath = pathSegments[index];

        Object currentValue = null;

        int arrayStartIndex = currentPath.indexOf(decrypt_string.decrypt(new int[]{28816, 203}));
        int arrayEndIndex = currentPath.indexOf(decrypt_string.decrypt(new int[]{8120, 229}));
        // A segment counts as an array access only if both markers are present and the start
        // marker comes no later than the end marker. The text before the start marker is the key,
        // and the text between the markers must be an integer. For example, a key part items with
        // an index part 2 reads element 2 of the array under items.
        if (arrayStartIndex >= 0 && arrayEndIndex >= 0 && arrayStartIndex <= arrayEndIndex) {
            String arrayPath = currentPath.substring(0, arrayStartIndex);
            int arrayIndex = 0;
            try {
                arrayIndex = Integer.parseInt(currentPath.substring(arrayStartIndex + 1, arrayEndIndex));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
            // If the key does not hold a JSONArray, or the index is out of range (opt then returns
            // null), currentValue stays null.
            Object arrayObject = jsonData.opt(arrayPath);
            if (arrayObject instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) arrayObject;
                currentValue = jsonArray.opt(arrayIndex);
            }
        } else {
            currentValue = jsonData.opt(currentPath);
        }

        // On the last segment, whatever was found is returned as is, including JSONObject.NULL,
        // numbers and arrays.
        if (index == pathSegments.length - 1) {

            return currentValue;
        }


        // Mid-path, a string is parsed as JSON text, and a JSONObject is descended into directly.
        // An array, a number or a missing value here ends the walk with null.
        if (currentValue instanceof String) {
            try {
                // 将字符串转换为 JSONObject 继续解析
                return resolvePathSegments(pathSegments, index + 1, new JSONObject((String) currentValue));
            } catch (JSONException e) {
                e.printStackTrace();
                // Text that is not valid JSON is returned as the raw string, even though segments
                // remain unresolved.
                return currentValue;
            }
        } else if (currentValue instanceof JSONObject) {
            // 如果当前路径部分解析出的是一个 JSONObject，递归解析下一个路径部分
            return resolvePathSegments(pathSegments, index + 1, (JSONObject) currentValue);
        }

        // 如果路径不完整或者无法继续解析，返回 null
        return null;
    }

}
