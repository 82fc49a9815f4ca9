package com.valtevio.rhsdk;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.verify.URealNameInfo;

import org.json.JSONObject;

/**
 * Reads the SDK server's answers. They carry a result code (0 is success) and a data object, under
 * the same keys as the login answer YDSDK reads.
 */
public class YDDataParser {
    /** Error code of a real-name request that failed or could not be read. */
    public static final int CODE_REAL_NAME_FAILED = 28;

    /** The real-name answer: verified with the status and age the server gives, or the failure. */
    public static void parseAuthRealNameResponse(String response, IYDEventResponse<URealNameInfo> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(response)) {
            callback.onFailed(CODE_REAL_NAME_FAILED, "empty real-name response");
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            int resultCode = json.getInt(decrypt_string.decrypt(new int[]{32453, 177, 164, 183, 182, 154, 183, 160, 177}));
            if (resultCode != 0) {
                callback.onFailed(resultCode, "real-name request refused, result code " + resultCode);
                return;
            }
            JSONObject data = json.getJSONObject(decrypt_string.decrypt(new int[]{32696, 220, 217, 204, 217}));
            URealNameInfo info = new URealNameInfo(true,
                    data.optInt(decrypt_string.decrypt(new int[]{30082, 240, 231, 227, 238, 195, 247, 246, 234, 231, 236, 246, 235, 225, 227, 246, 235, 237, 236, 214, 251, 242, 231})),
                    data.optInt(decrypt_string.decrypt(new int[]{61256, 41, 47, 45})));
            callback.onSucceed(info);
        } catch (Exception e) {
            callback.onFailed(CODE_REAL_NAME_FAILED, "real-name response unreadable: " + e.getMessage());
        }
    }
}
