/*
 * Answers whether an object's runtime class itself declares one of two fixed zero-argument
 * methods. Each answer is kept in a static map, so the reflective lookup runs once per class and
 * method name. hasMethod and hasSecondaryMethod differ only in the name they pass to lookupMethod.
 */
package com.qq.e.comm.util;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class MethodCache {
    /**
     * Holds true or false per key and is never cleared, so answers last for the life of the
     * process.
     */
    private static final Map<String, Boolean> methodCache = new HashMap<>();

    public static boolean hasMethod(Object o) {
        return o != null && lookupMethod(o.getClass(), decrypt_string.decrypt(new int[]{29402, 181, 180, 136, 191, 180, 190, 191, 168, 156, 187, 179, 182}), new Class[0]);
    }

    // Caches whether the class declares the named method with the given parameter types.
    private static boolean lookupMethod(Class<?> cls, String methodName, Class<?>... clsArr) {
        String cacheKey;
        if (cls == null) {
            cacheKey = decrypt_string.decrypt(new int[]{46456});
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(cls.getName());
            sb.append(decrypt_string.decrypt(new int[]{15231, 92}));
            sb.append(methodName);
            // The key is the class name, a separator and the method name, then a separator and
            // type name for each parameter; with no parameters it ends at the method name.
            for (Class<?> paramType : clsArr) {
                sb.append(decrypt_string.decrypt(new int[]{29869, 242}));
                sb.append(paramType.getName());
            }
            cacheKey = sb.toString();
        }
        Map<String, Boolean> map = methodCache;
        Boolean cachedResult = map.get(cacheKey);
        if (cachedResult == null) {
            try {
                // getDeclaredMethod sees only methods declared on this class, not inherited ones,
                // so a method defined only in a superclass caches false.
                cls.getDeclaredMethod(methodName, clsArr);
                map.put(cacheKey, Boolean.TRUE);
                return true;
            } catch (NoSuchMethodException e) {
                methodCache.put(cacheKey, Boolean.FALSE);
                return false;
            }
        } else {
            return Boolean.TRUE.equals(cachedResult);
        }
    }

    public static boolean hasSecondaryMethod(Object obj) {
        return obj != null && lookupMethod(obj.getClass(), decrypt_string.decrypt(new int[]{54615, 56, 57, 5, 50, 57, 51, 50, 37, 4, 34, 52, 52, 50, 36, 36}), new Class[0]);
    }
}
