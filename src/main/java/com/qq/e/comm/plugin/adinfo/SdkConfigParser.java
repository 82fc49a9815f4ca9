/*
 * Copies platform, channel, version and token from a JSON object into an SdkConfig by direct field
 * access, which requires this package. optString returns an empty string for a missing key, so
 * absent values arrive empty and SdkConfig's constructor substitutes its defaults. name is not
 * read here.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class SdkConfigParser {

    static void fillConfig(SdkConfig sdkConfig, JSONObject jsonObject) {
        sdkConfig.platform = jsonObject.optString(decrypt_string.decrypt(new int[]{11822, 74, 66, 113, 94, 92, 65, 73, 92, 75, 93, 93}));
        sdkConfig.channel = jsonObject.optString(decrypt_string.decrypt(new int[]{14229, 241, 249, 202, 229, 244, 224, 230, 240, 241}));
        sdkConfig.version = jsonObject.optString(decrypt_string.decrypt(new int[]{33747, 183, 191, 140, 181, 186, 189, 186, 160, 187}));
        sdkConfig.token = jsonObject.optString(decrypt_string.decrypt(new int[]{18134, 191, 184, 165, 162, 183, 186, 186, 179, 178}));
    }
}
