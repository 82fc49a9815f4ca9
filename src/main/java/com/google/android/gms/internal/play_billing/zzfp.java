package com.google.android.gms.internal.play_billing;

import java.lang.reflect.Field;

/**
 * Whether the runtime offers sun.misc.Unsafe with its array (zzx) and direct buffer (zzy)
 * operations.
 */
final class zzfp {
    private static final Class<?> zza = zza();

    private zzfp() {
    }

    private static Class<?> zza() {
        try {
            Class<?> type = Class.forName("sun.misc.Unsafe");
            Field field = type.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return field.get(null) != null ? type : null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean zzb(String name, Class<?>... parameters) {
        if (zza == null) {
            return false;
        }
        try {
            zza.getMethod(name, parameters);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    static boolean zzx() {
        return zzb("arrayBaseOffset", Class.class) && zzb("getByte", Object.class, long.class);
    }

    static boolean zzy() {
        return zzb("objectFieldOffset", Field.class) && zzb("getByte", long.class);
    }
}
