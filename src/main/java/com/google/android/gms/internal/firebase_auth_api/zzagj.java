/*
 * Loads a class by name through reflection and calls its static method taking one String with the
 * given name. The result is returned only if it is a String; any other result or any exception
 * yields null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzagj {
    public static String zza(String name) {
        String packageName = decrypt_string.decrypt(new int[]{55851, 74, 69, 79, 89, 68, 66, 79, 5, 68, 88, 5, 120, 82, 88, 95, 78, 70, 123, 89, 68, 91, 78, 89, 95, 66, 78, 88});
        try {
            Class<?> cls = Class.forName(packageName);
            Object invoke = cls.getDeclaredMethod(decrypt_string.decrypt(new int[]{60435, 116, 118, 103}), new Class[]{String.class}).invoke(null, name);
            if (invoke instanceof String) {
                return (String) invoke;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
