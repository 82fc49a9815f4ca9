/*
 * Finds fields by name anywhere in a class's superclass chain through reflection, makes them
 * accessible and reads their values. Lookups that succeed are remembered in a shared map keyed by
 * class and field name, so later calls skip the hierarchy walk.
 */
package com.bytedance.sdk.openadsdk.core.nf.abi;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldAccessor {
    /**
     * Shared cache of found fields, guarded by synchronizing on the map itself; fields that were
     * not found are never stored.
     */
    private static Map<String, Field> fieldCache = new HashMap();

    /**
     * Builds the cache key from the class's string form, a decoded separator and the field name.
     */
    private static String cacheKey(Class cls, String fieldName) {
        StringBuilder sb = new StringBuilder();
        sb.append(cls.toString());
        sb.append(decrypt_string.decrypt(new int[]{40383, 156}));
        sb.append(fieldName);
        return sb.toString();
    }

    public static Field findField(Class<?> cls, String fieldName) {
        String cacheKey = cacheKey(cls, fieldName);
        Field field;
        synchronized (fieldCache) {
            field = fieldCache.get(cacheKey);
        }
        if (field != null) {
            // Re-applies accessibility on cache hits before returning the field.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field;
        }
        // Walks up the class hierarchy until the field is found.
        while (cls != null) {
            try {
                Field declaredField = cls.getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                synchronized (fieldCache) {
                    fieldCache.put(cacheKey, declaredField);
                }
                return declaredField;
            } catch (NoSuchFieldException ignored) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    public static Object readField(Field field, Object target) throws IllegalAccessException {
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        // Makes the field accessible first, so private fields can be read without an access error.
        return field.get(target);
    }

    public static Object getFieldValue(Object target, String fieldName) throws IllegalAccessException {
        // target must be non-null. Returns null when no class in its hierarchy declares the field.
        Field field = findField(target.getClass(), fieldName);
        if (field != null) {
            return readField(field, target);
        }
        return null;
    }
}
