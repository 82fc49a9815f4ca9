/*
 * Builds one JSON object describing an install attempt and returns it as a string. It holds the
 * install path, an optional install type, the root-mode flag and the error info.
 */
package com.ss.android.downloadlib.install;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamBuilder {

    public static String buildJsonString(String installPath, String installType, boolean isRootMode, String errorInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            String parameterName = decrypt_string.decrypt(new int[]{9845, 16, 13, 1, 7, 20});
            // org.json drops the key when the value put is null, so a null installPath leaves this
            // key out.
            jsonObject.put(parameterName, installPath);
            // The type key is written only when installType is neither null nor empty.
            if (!TextUtils.isEmpty(installType)) {
                String installTypeName = decrypt_string.decrypt(new int[]{28637, 179, 178, 169, 180, 187, 180, 190, 188, 169, 180, 178, 179, 130, 183, 168, 176, 173, 130, 168, 175, 177});
                jsonObject.put(installTypeName, installType);
            }
            String rootModeName = decrypt_string.decrypt(new int[]{13473, 210, 201, 206, 214, 254, 213, 206, 192, 210, 213});
            jsonObject.put(rootModeName, isRootMode);
            String errorInfoName = decrypt_string.decrypt(new int[]{39905, 131, 148, 146, 136, 143, 132, 146, 146, 190, 149, 152, 145, 132});
            // A null errorInfo leaves this key out, as with the path above.
            jsonObject.put(errorInfoName, errorInfo);
        } catch (JSONException e) {
            // Keys added before the failure stay, and the partly filled object is still serialized
            // below.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
