package com.bytedance.sdk.openadsdk.core.nf.abi;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldAccessor {
    /**
     * Keyed by the class the lookup started from plus the field name, not by the declaring class.
     * Every access locks on the map.
     */
    private static Map<String, Field> fieldCache = new HashMap();

    private static String cacheKey(Class cls, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(cls.toString());
        sb.append(decrypt_string.decrypt(new int[]{40383, 156}));
        sb.append(str);
        return sb.toString();
    }

    public static Field findField(Class<?> cls, String str) {
        String cacheKey = cacheKey(cls, str);
        Field field;
        synchronized (fieldCache) {
            field = fieldCache.get(cacheKey);
        }
        if (field != null) {
            // Accessibility is set again on cached hits as well as on new lookups.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field;
        }
        // Walks up the class hierarchy until the field is found.
        while (cls != null) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                synchronized (fieldCache) {
                    fieldCache.put(cacheKey, declaredField);
                }
                return declaredField;
            } catch (NoSuchFieldException unused) {
                cls = cls.getSuperclass();
            }
        }
        // Misses are never cached, so every failed lookup walks the whole hierarchy again.
        return null;
    }

    public static Object readField(Field field, Object obj) throws IllegalAccessException {
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        return field.get(obj);
    }

    public static Object getFieldValue(Object obj, String str) throws IllegalAccessException {
        // obj must be non-null. Returns null when no class in its hierarchy declares the field.
        Field findField = findField(obj.getClass(), str);
        if (findField != null) {
            return readField(findField, obj);
        }
        return null;
    }
}
