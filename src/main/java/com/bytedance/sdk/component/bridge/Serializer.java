package com.bytedance.sdk.component.bridge;

import java.lang.reflect.Type;

/**
 * Converts call arguments and results that are not JSON objects.
 */
public interface Serializer {

    <T> T fromJson(String json, Type type);

    <T> String toJson(T value);
}
