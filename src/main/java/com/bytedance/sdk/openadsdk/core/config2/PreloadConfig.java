/*
 * Holds four preload settings read from a nested object in a response body, and decides per ad
 * whether preloading applies. The constructor reads that nested object into the fields, and
 * writeTo puts the fields back into a body. The static helpers find the config for an ad through
 * AdConfigProvider and return false or 0 when none exists.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PreloadConfig {

    private boolean enabled;
    private boolean preload;
    private int maxCount;
    private int minCount;

    /**
     * body must be non-null. A missing or non-object entry leaves all four fields at false/0, the
     * same as a config that sets none of its keys.
     */
    public PreloadConfig(JSONObject body) {
        JSONObject cfg = body.optJSONObject(decrypt_string.decrypt(new int[]{61724, 107, 117, 114, 120, 115, 107, 67, 112, 125, 114, 120, 117, 114, 123}));
        if (cfg == null) {
            return;
        }
        enabled = cfg.optBoolean(decrypt_string.decrypt(new int[]{40260, 39, 37, 42, 27, 46, 49, 41, 52, 27, 48, 43, 27, 40, 37, 42, 32, 45, 42, 35}), false);
        preload = cfg.optBoolean(decrypt_string.decrypt(new int[]{33322, 73, 75, 68, 117, 73, 70, 67, 73, 65, 117, 94, 69, 117, 70, 75, 68, 78, 67, 68, 77}), false);
        maxCount = cfg.optInt(decrypt_string.decrypt(new int[]{54588, 93, 73, 72, 83, 99, 72, 83, 99, 80, 93, 82, 88, 85, 82, 91, 99, 72, 69, 76, 89}), 0);
        minCount = cfg.optInt(decrypt_string.decrypt(new int[]{22424, 249, 237, 236, 247, 199, 236, 247, 199, 244, 249, 246, 252, 241, 246, 255, 199, 236, 241, 245, 253}), 0);
    }

    /**
     * Sets the nested object in body to the current values; a JSONException is logged with its
     * message and not rethrown.
     */
    public void writeTo(JSONObject body) {
        if (body == null) {
            return;
        }
        JSONObject cfg = new JSONObject();
        try {
            cfg.put(decrypt_string.decrypt(new int[]{8543, 60, 62, 49, 0, 53, 42, 50, 47, 0, 43, 48, 0, 51, 62, 49, 59, 54, 49, 56}), enabled);
            cfg.put(decrypt_string.decrypt(new int[]{41102, 237, 239, 224, 209, 237, 226, 231, 237, 229, 209, 250, 225, 209, 226, 239, 224, 234, 231, 224, 233}), preload);
            cfg.put(decrypt_string.decrypt(new int[]{43851, 42, 62, 63, 36, 20, 63, 36, 20, 39, 42, 37, 47, 34, 37, 44, 20, 63, 50, 59, 46}), maxCount);
            cfg.put(decrypt_string.decrypt(new int[]{46411, 42, 62, 63, 36, 20, 63, 36, 20, 39, 42, 37, 47, 34, 37, 44, 20, 63, 34, 38, 46}), minCount);

            body.put(decrypt_string.decrypt(new int[]{39722, 93, 67, 68, 78, 69, 93, 117, 70, 75, 68, 78, 67, 68, 77}), cfg);
        } catch (JSONException e) {
            Logger2.log(decrypt_string.decrypt(new int[]{13520, 160, 177, 162, 163, 181, 240, 186, 163,
                    191, 190, 234}) + e.getMessage());
        }
    }


    /**
     * Returns true only if every check passes: a config exists and is enabled, the type is not 1,
     * the ad is not type 2 with sub-type 3 or 7, the category is 5 or 15, and the source URL is
     * non-empty. For example, type 2, sub-type 4, category 15 with a URL gives true, while the
     * same ad with category 6 gives false.
     */
    public static boolean isEnabled(AdModel src) {
        PreloadConfig value = AdConfigProvider.getPreloadConfig(src);
        if (value == null) {
            return false;
        }
        if (!value.enabled) {
            return false;
        }
        if (src.getType() == 1) {
            return false;
        }
        if (src.getType() == 2 && src.getSubType() == 3) {
            return false;
        }
        if (src.getType() == 2 && src.getSubType() == 7) {
            return false;
        }
        if (src.getCategory() != 5 && src.getCategory() != 15) {
            return false;
        }
        return !TextUtils.isEmpty(getSourceUrl(src));
    }

    /**
     * Reads only the preload flag; unlike isEnabled, it ignores the enabled flag and the ad's type
     * and category.
     */
    public static boolean isPreload(AdModel src) {
        PreloadConfig value = AdConfigProvider.getPreloadConfig(src);
        if (value == null) {
            return false;
        }
        return value.preload;
    }

    /**
     * Returns 0 when no config exists, the same value as a config that lacks the key.
     */
    public static int getMaxCount(AdModel src) {
        PreloadConfig value = AdConfigProvider.getPreloadConfig(src);
        if (value == null) {
            return 0;
        }
        return value.maxCount;
    }

    public static int getMinCount(AdModel src) {
        PreloadConfig value = AdConfigProvider.getPreloadConfig(src);
        if (value == null) {
            return 0;
        }
        return value.minCount;
    }

    /**
     * A null ad yields a fixed decoded string instead of a call into src.
     */
    public static String getSourceUrl(AdModel src) {
        if (src == null) {
            return decrypt_string.decrypt(new int[]{35284});
        }
        return src.getSourceUrl();
    }

}
