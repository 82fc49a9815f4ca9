/*
 * Converts between JSON text and objects. JSONObject targets and JSONObject or JSONArray values
 * are handled directly, and every other type goes to the wrapped Serializer. Both directions run
 * validateJson, which checks the text's first and last characters and throws only while bridge
 * logging is enabled; otherwise the text passes through unchanged.
 */
package com.bytedance.sdk.component.bridge;

import com.common.decrypt_string;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包装外部解析工具
 */
class JsonConverter {

    static JsonConverter create(Serializer delegate) {
        return new JsonConverter(delegate);
    }

    private Serializer delegate;

    private JsonConverter(Serializer delegate) {
        this.delegate = delegate;
    }

    <T> T fromJson(String json, Type type) throws JSONException {
        // A null json fails here with a NullPointerException from startsWith.
        validateJson(json);

        // JSONObject and any Class assignable to it are built straight from the text, without
        // consulting the delegate.
        if (type.equals(JSONObject.class)) {
            return (T) new JSONObject(json);
        }
        if (type instanceof Class &&
            JSONObject.class.isAssignableFrom((Class<?>) type)) {
            return (T) new JSONObject(json);
        }

        return delegate.fromJson(json, type);

    }

    <T> String toJson(T value) {
        if (value == null) {
            // A null value yields a fixed decoded string and skips validation.
            return decrypt_string.decrypt(new int[]{38147, 120, 126});
        }
        String json;
        if (value instanceof JSONObject || value instanceof JSONArray) {
            json = value.toString();
        } else {
            json = delegate.toJson(value);
        }
        validateJson(json);
        return json;
    }

    /**
     * 校验字符串的首尾字符
     */
    private static void validateJson(String json) {
        // Only the first and last characters are compared, so the inner content is never parsed
        // here; when logging is off a mismatch is ignored.
        if (!json.startsWith(decrypt_string.decrypt(new int[]{18196, 111})) || !json.endsWith(decrypt_string.decrypt(new int[]{3209, 244}))) {
            Logger2.rethrowIfEnabled(new IllegalArgumentException(decrypt_string.decrypt(new int[]{14466, 210, 227, 240, 227, 239, 162, 235, 241, 162, 236, 237, 246, 162, 227, 238, 238, 237, 245, 231, 230, 162, 246, 237, 162, 224, 231, 162, 206, 235, 241, 246, 162, 237, 240, 162, 200, 209, 205, 204, 195, 240, 240, 227, 251, 174, 162, 240, 227, 245, 209, 246, 240, 235, 236, 229, 184, 136, 162}) + json));
        }
    }

}
