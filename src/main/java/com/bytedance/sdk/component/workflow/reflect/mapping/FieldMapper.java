package com.bytedance.sdk.component.workflow.reflect.mapping;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Sets one field of an object from a parameter map, converting numbers, booleans and text to the
 * field's type.
 */
public final class FieldMapper {

    private FieldMapper() {
    }

    /**
     * Leaves the field alone when the map has no value under the key or the value does not fit.
     */
    public static void mapField(Object target, Map<String, Object> params, Field field, String key) {
        if (target == null || params == null || field == null || key == null || !params.containsKey(key)) {
            return;
        }
        Object value = params.get(key);
        Class<?> type = field.getType();
        try {
            field.setAccessible(true);
            if (value == null) {
                if (!type.isPrimitive()) {
                    field.set(target, null);
                }
            } else if (type.isInstance(value)) {
                field.set(target, value);
            } else if (type == String.class) {
                field.set(target, String.valueOf(value));
            } else if (type == int.class || type == Integer.class) {
                field.set(target, value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim()));
            } else if (type == long.class || type == Long.class) {
                field.set(target, value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim()));
            } else if (type == double.class || type == Double.class) {
                field.set(target, value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim()));
            } else if (type == float.class || type == Float.class) {
                field.set(target, value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim()));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(target, value instanceof Boolean ? value : Boolean.parseBoolean(value.toString().trim()));
            }
        } catch (Throwable ignored) {
        }
    }
}
