/*
 * Copies one JSON object into the fields of an AdConfig. Every read uses an opt accessor with a
 * default, so missing keys never throw. A value that cannot be read as a number also falls back to
 * the default.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class AdConfigParser {
    static void fillAdConfig(AdConfig config, JSONObject object) {
        // Counts and offset default to 0 when the key is missing.
        config.count = object
                .optInt(decrypt_string.decrypt(new int[]{51853, 232, 227, 233, 210, 238, 236, 255, 233, 210, 238, 226, 248, 227, 249, 233, 226, 250, 227}), 0);
        config.offset = object
                .optInt(decrypt_string.decrypt(new int[]{1779, 150, 157, 151, 172, 144, 146, 129, 151, 172, 135, 138, 131, 150}), 0);
        // The index bounds and the limit default to -1 rather than 0, so an absent key stays apart
        // from an explicit 0.
        config.minIndex = object
                .optInt(decrypt_string.decrypt(new int[]{15376, 121, 125, 113, 119, 117, 79, 99, 124, 121, 116, 117, 79, 100, 121, 125, 117}), -1);
        config.maxIndex = object
                .optInt(decrypt_string.decrypt(new int[]{25670, 43, 47, 47, 50, 25, 34, 47, 53, 43, 47, 53, 53, 25, 50, 47, 43, 35}), -1);
        config.limit = object
                .optInt(decrypt_string.decrypt(new int[]{42478, 139, 128, 138, 177, 141, 143, 156, 138, 177, 157, 134, 129, 153, 154, 135, 131, 139}), -1);
        // The boolean flags are true only when the value is exactly 1. Any other number, or no key
        // at all, gives false. For example, 2 gives false.
        config.showCover = object
                .optInt(decrypt_string.decrypt(new int[]{59846, 178, 182, 170, 153, 175, 168, 176, 167, 170, 175, 162}), 0) == 1;
        // Defaults to -1.0 when absent. AdItem3.getRatio later narrows this double to a float.
        config.ratio = object
                .optDouble(decrypt_string.decrypt(new int[]{47869, 153, 148, 144, 162, 156, 144, 146, 136, 147, 137}), -1);
        config.weight = object
                .optInt(decrypt_string.decrypt(new int[]{42732, 137, 141, 143}), 0);
        config.autoPlay = object
                .optInt(decrypt_string.decrypt(new int[]{61974, 120, 121, 96, 115, 122, 73, 100, 115, 119, 114, 127, 120, 113}), 0) == 1;
        config.repeat = object
                .optInt(decrypt_string.decrypt(new int[]{37422, 74, 93, 66, 113, 66, 79, 64, 74, 71, 64, 73, 113, 94, 79, 73, 75}), 0) == 1;
        config.delay = object
                .optInt(decrypt_string.decrypt(new int[]{2194, 247, 230}), 0);
        config.skip = object
                .optInt(decrypt_string.decrypt(new int[]{39069, 240, 232, 241, 233, 244, 194, 239, 248, 234, 252, 239, 249}), 0) == 1;
        // Defaults to -1. AdItem3.getRewardType gives 0 instead when the whole config is missing.
        config.type = object
                .optInt(decrypt_string.decrypt(new int[]{24180, 16, 24, 23, 0, 17}), -1);
        // Stays null when the key is missing or does not hold an array. AdItem3.getChildCount maps
        // that null to 0.
        config.items = object
                .optJSONArray(decrypt_string.decrypt(new int[]{31048, 41, 59}));
        // optString gives an empty string, not null, for a missing key.
        config.title = object
                .optString(decrypt_string.decrypt(new int[]{44778, 158, 137}));
        config.subtitle = object
                .optString(decrypt_string.decrypt(new int[]{33199, 201, 205}));
        // Defaults to 1, unlike the other numbers, which default to 0 or -1.
        config.priority = object
                .optInt(decrypt_string.decrypt(new int[]{52943, 189, 191, 187}), 1);
    }
}
