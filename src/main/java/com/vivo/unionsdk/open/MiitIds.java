package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.cache.AppIdInfo;

/**
 * Holds the device ids (OAID family) of this process. No id provider is bundled, so the ids stay
 * empty until one is set.
 */
public class MiitIds {
    private static volatile IdInfo idInfo;

    public static IdInfo getDeviceAvalidIds(Context context) {
        if (idInfo == null) {
            synchronized (MiitIds.class) {
                if (idInfo == null) {
                    idInfo = new AppIdInfo();
                }
            }
        }
        return idInfo;
    }
}
