/*
 * Copies five values from a JSON object straight into an AdDownloadInfo.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

final class AdInfoParser2 {
    static void fillPageInfo(AdDownloadInfo downInfo, JSONObject jsonObject) {
        // Becomes 0 when missing. The four string fields become empty strings, so none of the
        // fields end up null.
        downInfo.type = jsonObject.optInt(decrypt_string.decrypt(new int[]{64758, 130, 143, 134, 147}));
        downInfo.name =
                jsonObject.optString(decrypt_string.decrypt(new int[]{2954, 233, 254, 235, 213, 254, 242, 254}));
        downInfo.label = jsonObject.optString(decrypt_string.decrypt(new int[]{3900, 90, 83, 78, 81, 99, 73, 78, 80}));
        downInfo.text = jsonObject
                .optString(decrypt_string.decrypt(new int[]{21636, 231, 235, 234, 247, 241, 232, 240, 219, 241, 246, 232}));
        downInfo.link =
                jsonObject.optString(decrypt_string.decrypt(new int[]{8079, 251, 234, 227}));
    }
}
