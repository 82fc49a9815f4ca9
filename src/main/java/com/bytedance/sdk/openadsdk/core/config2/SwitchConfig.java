/*
 * Reads an on/off flag and a mode number from a nested JSON object, writes them back, and answers
 * two static questions about an AdModel. If the nested object is absent, the switch stays disabled
 * with mode 0. The static checks find the config through getConfig and return false for a null
 * model or config.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {

    private boolean enabled;
    private int mode;

    public SwitchConfig(JSONObject json) {
        JSONObject switchJson = json.optJSONObject(decrypt_string.decrypt(new int[]{
                65037, 97, 108, 99, 105, 100, 99, 106, 82, 125, 108, 106, 104, 82,
                110, 98, 99, 107
        }));
        if (switchJson != null) {
            // Only exactly 1 enables the switch. 0, 2 or a missing key all give false.
            enabled = switchJson.optInt(decrypt_string.decrypt(new int[]{
                    42476, 159, 155, 133, 156, 137, 179, 142, 141, 143, 135, 179, 152,
                    149, 156, 137
            }), 0) == 1;
            mode = switchJson.optInt(decrypt_string.decrypt(new int[]{
                    55368, 46, 33, 36, 60, 45, 58, 23, 60, 58, 41, 43, 35
            }), 0);
        }
    }
    /**
     * Always writes the nested object, even if it was absent at construction, in which case both
     * values are 0. The attach has its own try, so if an inner put fails, the partly filled object
     * is still attached.
     */
    public void writeJson(JSONObject json) {
        JSONObject rewardAd = new JSONObject();
        try {
            rewardAd.put(decrypt_string.decrypt(new int[]{
                    25995, 248, 252, 226, 251, 238, 212, 233, 234, 232, 224, 212,
                    255, 242, 251, 238
            }), enabled? 1:0);
            rewardAd.put(decrypt_string.decrypt(new int[]{
                    43845, 35, 44, 41, 49, 32, 55, 26, 49, 55, 36, 38, 46
            }), mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{
                            10839, 59, 54, 57, 51, 62, 57, 48, 8, 39, 54, 48, 50, 8, 52, 56,
                            57, 49
                    }),
                    rewardAd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null model gives null, which makes both checks return false.
     */
    private static SwitchConfig getConfig(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getSwitchConfig();
    }

    public static boolean isEnabled(AdModel adModel) {
        SwitchConfig config = getConfig(adModel);
        if (config == null) {
            return false;
        }
        return config.enabled;
    }

    /**
     * True only when mode equals 1. The enabled flag is not consulted, so a disabled switch can
     * still be flagged.
     */
    public static boolean isFlagged(AdModel adModel) {
        SwitchConfig config = getConfig(adModel);
        if (config == null) {
            return false;
        }
        return config.mode == 1;
    }
}
