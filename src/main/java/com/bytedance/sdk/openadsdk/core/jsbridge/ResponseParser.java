/*
 * Parses a JSON string carried in a script payload into a JSONObject with LocalJsonParser and
 * returns it as the bridge reply. When the payload is null or that string field is empty,
 * putResult instead fills a new object with code 1, a message and two flags. processResponse is
 * static, so it can be used without a registered instance. Any exception during parsing is
 * swallowed, and the reply is then an empty object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.text.TextUtils;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.local.parser.LocalJsonParser;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 响应解析器
 * 解析JS响应数据
 */
public class ResponseParser extends SyncHandler<JSONObject, JSONObject> {

    public static void register(RequestManager requestManager) {
        ResponseParser parser = new ResponseParser();
        requestManager.add(decrypt_string.decrypt(new int[]{14775, 208, 210, 195, 243, 216, 192, 217, 219, 216, 214, 211, 228, 195, 214, 195, 194, 196}), parser);
    }

    @Override
    public JSONObject run3(JSONObject jsonObject, CallContext callContext) throws Exception {
        return processResponse(jsonObject);
    }

    /**
     * 处理响应数据
     */
    public static JSONObject processResponse(JSONObject jsonObject) {
        // Log tag, used only for the two debug lines around parsing.
        final String TAG = decrypt_string.decrypt(new int[]{36458, 45, 15, 30, 46, 5, 29, 4, 6, 5, 11, 14, 57, 30, 11, 30, 31, 25, 39, 15, 30, 2, 5, 14});
        JSONObject response = new JSONObject();

        // A null payload gets an error reply with code 1 instead of an exception.
        if (jsonObject == null) {
            putResult(response, 1, decrypt_string.decrypt(new int[]{35920, 32, 49, 34, 49, 61, 35, 112, 57, 35, 112, 62, 37, 60, 60}), 1, 1);
            return response;
        }

        try {
            // optString returns an empty string when the key is missing, which leads to the error
            // branch below.
            String jsonStr = jsonObject.optString(decrypt_string.decrypt(new int[]{5801, 200, 205, 246, 205, 198, 222, 199, 246, 197, 198, 200, 205, 246, 192, 205}));
            if (!TextUtils.isEmpty(jsonStr)) {
                Logger2.debug(TAG, decrypt_string.decrypt(new int[]{10766, 73, 107, 122, 74, 97, 121, 96, 98, 97, 111, 106, 93, 122, 111, 122, 123, 125, 67, 107, 122, 102, 97, 106, 46, 111, 96, 111, 98, 119, 125, 103, 125, 68, 125, 97, 96, 46, 106, 97, 121, 96, 98, 97, 111, 106, 71, 106, 46}) + jsonStr);

                // If parse throws, or returns null so that toString throws, the catch leaves
                // response empty and that empty object is returned.
                JSONObject parsed = LocalJsonParser.parse(jsonStr);

                Logger2.debug(TAG, decrypt_string.decrypt(new int[]{10578, 21, 55, 38, 22, 61, 37, 60, 62, 61, 51, 54, 1, 38, 51, 38, 39, 33, 31, 55, 38, 58, 61, 54, 114, 51, 60, 51, 62, 43, 33, 59, 33, 24, 33, 61, 60, 114, 54, 61, 37, 60, 62, 61, 51, 54, 24, 33, 61, 60, 114}) + parsed.toString());
                return parsed;
            } else {
                putResult(response, 1, decrypt_string.decrypt(new int[]{41612, 237, 232, 211, 232, 227, 251, 226, 211, 224, 227, 237, 232, 211, 229, 232, 172, 229, 255, 172, 226, 249, 224, 224}), 1, 1);
            }
        } catch (Throwable throwable) {
            // 解析失败时返回默认结果
        }
        // Empty when parsing failed, or holding the code-1 fields when the string was empty.
        return response;
    }

    /**
     * 设置结果，任一字段写入失败即停止并记录日志
     */
    private static void putResult(JSONObject jsonObject, int code, String msg, int firstFlag, int secondFlag) {
        // Nothing is written into a null target.
        if (jsonObject == null) {
            return;
        }

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{41498, 121, 117, 126, 127}), code);
            jsonObject.put(decrypt_string.decrypt(new int[]{3713, 226, 238, 229, 228, 204, 242, 230}), msg);
            // Both call sites pass 1 for this flag and the next.
            jsonObject.put(decrypt_string.decrypt(new int[]{42350, 10, 1, 25, 0, 2, 1, 15, 10, 61, 26, 15, 26, 27, 29}), firstFlag);
            jsonObject.put(decrypt_string.decrypt(new int[]{14369, 69, 78, 86, 79, 77, 78, 64, 69, 113, 83, 78, 66, 68, 82, 82, 115, 64, 85, 68}), secondFlag);
        } catch (Exception e) {
            Logger2.debug(decrypt_string.decrypt(new int[]{19440, 183, 149, 132, 180, 159, 135, 158, 156, 159, 145, 148, 163, 132, 145, 132, 133, 131, 189, 149, 132, 152, 159, 148}), msg);
        }
    }
}
