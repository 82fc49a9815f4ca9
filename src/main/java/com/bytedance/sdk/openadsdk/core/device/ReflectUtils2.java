package com.bytedance.sdk.openadsdk.core.device;

import java.lang.reflect.Field;

/**
 * Reads a field by reflection: the named field of the named class, from the given object (null for
 * a static field). Any failure gives the fallback.
 */
public class ReflectUtils2 {
    public static Object getFieldValue(Object target, String className, String fieldName, Object fallback) {
        try {
            Class<?> owner = Class.forName(className);
            Field field = owner.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable t) {
            return fallback;
        }
    }
}
