/*
 * Appends a caller-supplied suffix to the user agent from UserAgentManager. When that is null or
 * empty, the suffix follows a fixed string from decrypt_string.decrypt instead. Concatenation
 * keeps the suffix as is, so a null one becomes the text "null".
 */
package com.bytedance.sdk.openadsdk.core.appinfo;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.device.UserAgentManager;
import com.common.decrypt_string;

public class UserAgentHelper {
    public static String appendUserAgent(String userAgent) {
        String ua = UserAgentManager.getUserAgent();
        if (!TextUtils.isEmpty(ua)) {
            return ua + userAgent;
        }
        return decrypt_string.decrypt(new int[]{37263, 231, 251, 251, 255, 252, 181, 160, 160, 252, 233, 188, 162, 233, 234, 162, 251, 224, 252, 161, 255, 232, 227, 252, 251, 238, 251, 255, 162, 251, 224, 250, 251, 230, 238, 224, 161, 236, 224, 226, 160, 224, 237, 229, 160, 236, 252, 229, 162, 252, 235, 228, 162, 252, 251, 238, 251, 230, 236, 160, 236, 252, 229, 208, 238, 252, 252, 234, 251, 252, 160}) + userAgent;
    }
}
