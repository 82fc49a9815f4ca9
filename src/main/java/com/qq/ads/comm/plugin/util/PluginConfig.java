/*
 * Reads integer limits from the plugin store. A store key is chosen from the ad type and paired
 * with a caller-supplied string. Typed limits fall back to 50 and the default limit falls back to
 * 20.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdType;

public class PluginConfig {

    public static int getTypeLimit(AdType adType, String str) {
        String typeKey = null;
        // The two grouped formats share one key. Any AdType not listed leaves typeKey null, so the
        // method returns 50 without reading the store.
        switch (adType) {
            case GROUPED_FORMAT:
            case GROUPED_FORMAT_VARIANT:
                typeKey = decrypt_string.decrypt(new int[]{18819, 237, 226, 230, 251, 243, 236, 243, 224, 247});
                break;
            case UNIFIED_BANNER:
                typeKey = decrypt_string.decrypt(new int[]{50210, 64, 71, 90, 82, 77, 82, 65, 86});
                break;
            case BANNER_VARIANT:
                typeKey = decrypt_string.decrypt(new int[]{14114, 75, 74, 71, 90, 82, 77, 82, 65, 86});
                break;
        }
        if (typeKey != null) {
            // 50 is also the default passed to the store, so a missing entry for this key and str
            // gives the same result as an unmapped type.
            return PluginManager.getInstance().getStore().getInt(typeKey, str, 50);
        }
        return 50;
    }

    public static int getDefaultLimit(String str) {
        // Unlike getTypeLimit, this lookup ignores ad type and falls back to 20 rather than 50.
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{46849, 111, 96, 116, 100, 121, 113, 110, 113, 98, 117}), str, 20);
    }
}
