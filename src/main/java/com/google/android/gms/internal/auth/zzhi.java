package com.google.android.gms.internal.auth;

import java.lang.reflect.Field;

/**
 * Whether the runtime offers sun.misc.Unsafe with its array (zzu) and direct buffer (zzv)
 * operations.
 */
final class zzhi {
    private zzhi() {
    }

    private static boolean zza(String method, Class<?>... parameters) {
        try {
            Class<?> type = Class.forName("sun.misc.Unsafe");
            Field field = type.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return field.get(null) != null && type.getMethod(method, parameters) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    static boolean zzu() {
        return zza("arrayBaseOffset", Class.class);
    }

    static boolean zzv() {
        return zza("objectFieldOffset", Field.class);
    }
}
