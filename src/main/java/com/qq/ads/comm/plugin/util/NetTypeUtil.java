/*
 * Reads an integer type from the SettingsStore once, defaulting to 1, caches it, and answers range
 * checks against it.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class NetTypeUtil {
    private static volatile Integer cachedType;

    public static int getType() {
        // The value is cached for the life of the process, so later changes in the store are not
        // seen.
        if (null == cachedType) {
            cachedType = PluginManager.getInstance().getStore()
                    .getInt(decrypt_string.decrypt(new int[]{7821, 233, 255, 250, 248, 238}), 1);
        }

        return cachedType;
    }

    public static boolean isTypeTwoOrThree() {
        int t = getType();
        return t == 2 || t == 3;
    }

    public static boolean isTypeOneOrTwo() {
        int t = getType();
        return t == 2 || t == 1;
    }
}
