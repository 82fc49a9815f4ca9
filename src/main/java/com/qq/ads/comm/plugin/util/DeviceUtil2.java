/*
 * Gathers device details for the plugin: a cached string and a cached flag, both found through
 * reflection on classes whose names are decrypted at run time, plus a secure-settings integer and
 * storage, build and memory figures. getSystemValue and getSettingsInt consult checkReflectedFlag
 * first, so its cached result picks which path each takes. Both caches are static fields filled on
 * first use and never reset here, with no locking, so concurrent first calls may each compute the
 * value.
 */
package com.qq.ads.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.lang.reflect.Method;

public class DeviceUtil2 {
    /**
     * Cached result of getSystemValue; null means not computed yet.
     */
    private static String dsv = null;
    /**
     * A Boolean rather than boolean, so null can mark that the check has not run.
     */
    private static Boolean isl = null;

    public static String getSystemValue() {
        if (dsv != null) {
            return dsv;
        }

        String reflectObject;
        // When the flag is false, a fixed decrypted constant is used and no reflection happens.
        if (!checkReflectedFlag()) {
            reflectObject = decrypt_string.decrypt(new int[]{26461});
        } else {
            reflectObject = invokeReflectiveString(decrypt_string.decrypt(new int[]{48737, 9, 22, 62, 18, 2, 79, 3, 20,
                    8, 13, 5, 79, 17, 13, 0, 21, 7, 14, 19, 12, 79, 23, 4, 19, 18, 8, 14, 15}),
                    decrypt_string.decrypt(new int[]{25952, 80, 78, 80, 78, 80}));
        }

        // If the lookup returned null, the cache stays null and the next call repeats the whole
        // lookup.
        dsv = reflectObject;
        return reflectObject;
    }

    // Reads a value through a reflected static (String) lookup method; falls back when the key is empty or the lookup fails.
    private static String invokeReflectiveString(String key, String fallback) {
        // An empty key skips reflection entirely and returns the fallback.
        if (TextUtils.isEmpty(key)) {
            return fallback;
        }
        String value;
        try {
            Class<?> cls = Class.forName(decrypt_string.decrypt(new int[]{25863, 102, 105, 99, 117, 104, 110, 99, 41, 104,
                    116, 41, 84, 126, 116, 115, 98, 106, 87, 117, 104, 119, 98, 117, 115, 110, 98, 116}));
            Method declaredMethod = cls.getDeclaredMethod(decrypt_string.decrypt(new int[]{22885, 2, 0, 17}), String.class);
            // The class object is passed as receiver, which a static method ignores; a non-String
            // result throws inside the try and yields the fallback.
            value = (String) declaredMethod.invoke(cls, key);
        } catch (Throwable th) {
            Logger2.debug(decrypt_string.decrypt(new int[]{62419, 180, 182, 167, 128, 170, 160, 167, 182, 190, 131, 161,
                    188, 163, 182, 161, 167, 170, 243, 182, 161, 161, 188, 161, 233, 243}) + th.getMessage());
            return fallback;
        }
        // Logging sits in its own try so a logging failure cannot discard the value already read.
        try {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{61714, 117, 119, 102, 65, 107, 97, 102, 119, 127, 66, 96,
                    125, 98, 119, 96, 102, 107, 50, 100, 115, 126, 103, 119, 40, 50}) + value, new Object[0]);
        } catch (Throwable th) {
            Logger2.debug(decrypt_string.decrypt(new int[]{62419, 180, 182, 167, 128, 170, 160, 167, 182, 190, 131, 161,
                    188, 163, 182, 161, 167, 170, 243, 182, 161, 161, 188, 161, 233, 243}) + th.getMessage());
        }
        return value;
    }

    public static int getSettingsInt() {
        int id = -1;
        if (checkReflectedFlag()) {
            // The -1 default covers a missing setting; when the flag is false, id also stays -1
            // without any settings query.
            id = Settings.Secure.getInt(PluginManager.getInstance().getAppContext().getContentResolver(),
                    decrypt_string.decrypt(new int[]{50187, 123, 126, 121, 110, 84, 102, 100, 111, 110, 84, 120, 127,
                            106, 127, 110}), -1);
        }

        return id;
    }

    public static boolean checkReflectedFlag() {
        if (isl != null) {
            return isl;
        }
        try {
            Class<?> cls = Class.forName(decrypt_string.decrypt(new int[]{48854, 181, 185, 187, 248, 190, 163, 183, 161,
                    179, 191, 248, 165, 175, 165, 162, 179, 187, 248, 148, 163, 191, 186, 178, 147, 174}));
            Method method = cls.getMethod(decrypt_string.decrypt(new int[]{35353, 126, 124, 109, 86, 106, 91, 107, 120,
                    119, 125}));
            // getMethod only finds public methods, so setAccessible only matters for access checks
            // on that method's class.
            method.setAccessible(true);
            // The equals call is made on the decrypted constant, so a null result gives false
            // instead of an exception.
            isl = Boolean.valueOf(decrypt_string.decrypt(new int[]{45600, 72, 65, 82, 77, 79, 78, 89})
                    .equals(method.invoke(cls)));
        } catch (Exception e) {
            // Any failure is cached as false, so the check is never retried in this process.
            isl = Boolean.FALSE;
        }
        return isl;
    }

    /** Free / total bytes of the internal data storage, as "free/total". */
    public static String getStorageInfo() {
        java.io.File data = android.os.Environment.getDataDirectory();
        // Both figures are bytes, for example "1024/4096" for 1024 free of 4096 total.
        return data.getFreeSpace() + "/" + data.getTotalSpace();
    }

    /** The system build the device runs. */
    public static String getRomInfo() {
        return android.os.Build.DISPLAY;
    }

    /** Available / total memory bytes, as "avail/total"; null when unknown. */
    public static String getMemoryInfo() {
        android.content.Context context = com.qq.e.comm.plugin.core.PluginManager.getInstance().getAppContext();
        android.app.ActivityManager am = context == null ? null
                : (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // A missing context or activity service yields null instead of throwing.
        if (am == null) {
            return null;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem + "/" + info.totalMem;
    }
}
