/*
 * Fills a ConfigResult from a JSON object. It reads two mode flags, then builds an AdConfig from a
 * nested JSON string, and falls back to a built-in string if needed.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class ConfigResultParser {
    static void fillConfigResult(ConfigResult result, JSONObject jsonObject) {
        // Full mode is on only when the value is exactly 2. The switch below is on only when its
        // value is exactly 1.
        result.fullMode =
                jsonObject.optInt(decrypt_string.decrypt(new int[]{56731, 247, 250, 245, 255, 242, 245, 252, 196, 235, 250, 252, 254})) == 2;
        result.switchEnabled =
                jsonObject.optInt(decrypt_string.decrypt(new int[]{987, 179, 186, 168, 132, 190, 181, 191, 184, 186, 169, 191})) == 1;
        String desc = jsonObject.optString(decrypt_string.decrypt(new int[]{9180, 185, 164, 168}));
        JSONObject descObj = null;
        // Strings shorter than 2 characters are never parsed, since "{}" is the shortest object
        // text. Parse errors are swallowed, so descObj stays null.
        if (desc != null && desc.length() >= 2) {
            try {
                descObj = new JSONObject(desc);
            } catch (Exception e) {
            }
        }
        if (descObj == null) {
            // 字段缺失或无法解析时使用内置的备用值
            desc = decrypt_string.decrypt(new int[]{59748, 31, 25});
            try {
                descObj = new JSONObject(desc);
            } catch (Exception e) {
            }
        }
        // If both parses fail, adConfig is left as it was, and later getters in AdItem3 then rely
        // on their null checks.
        if (descObj != null) {
            result.adConfig = new AdConfig(descObj);
        }
    }
}
