/*
 * Picks a string from a map by a fixed primary key, falling back to a second fixed key when the
 * primary value is missing or empty. A null or empty map gives null, and the fallback's value is
 * returned as is, even when null.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

public class MapValueUtil {
    public static String getValueOrFallback(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            String key = decrypt_string.decrypt(new int[]{14885, 70, 74, 75, 81, 64, 75, 81, 8, 81, 92, 85, 64});
            if (TextUtils.isEmpty(map.get(key))) {
                key = decrypt_string.decrypt(new int[]{56882, 113, 93, 92, 70, 87, 92, 70, 31, 102, 75, 66, 87});
            }
            return map.get(key);
        }
        return null;
    }
}
