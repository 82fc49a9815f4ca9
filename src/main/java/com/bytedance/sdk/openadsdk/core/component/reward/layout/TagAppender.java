package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.ListConfig;
import com.common.decrypt_string;

public class TagAppender {

    /**
     * Appends the configured value to the text for each configured entry that the text contains.
     *
     * @param log The text
     * @return The text with values appended (if enabled) or the original text
     */
    public static String appendTags(String log) {
        if (!Logger2.isDebug()) {
            return log;
        }
        
        if (TextUtils.isEmpty(log)) {
            return log;
        }
        
        ListConfig config = new ListConfig(SdkManager.getInstance().getConfig());
        StringBuilder builder = new StringBuilder(log);
        
        for (String url : config.getUrls()) {
            // The check runs on the text built so far, so values appended for earlier entries can
            // match later entries.
            if (builder.toString().contains(url)) {
                // Use the second separator once the first one is already present
                if (builder.toString().contains(decrypt_string.decrypt(new int[]{18510, 113}))) {
                    builder.append(decrypt_string.decrypt(new int[]{64375, 81})).append(config.getUrl());
                } else {
                    builder.append(decrypt_string.decrypt(new int[]{18510, 113})).append(config.getUrl());
                }
            }
        }
        
        return builder.toString();
    }
}
