/*
 * Builds a content authority string by wrapping a package name between two decrypted fragments. It
 * starts from a fixed default package and switches to the host app's package once a config with a
 * context is passed in.
 */
package com.bytedance.sdk.component.cache.provider;

import com.bytedance.sdk.component.config.api.ComponentConfig;
import com.common.decrypt_string;

public class AuthorityHelper {
    private static String packageName = "com.bytedance.openadsdk";
    private static String contentUri = decrypt_string.decrypt(new int[]{59796, 247, 251, 250, 224, 241, 250, 224, 174, 187, 187} ) + packageName + decrypt_string.decrypt(new int[]{52456, 198, 188, 188, 165, 157, 132, 156, 129, 184, 154, 135, 158, 129, 140, 141, 154} );

    /**
     * Whenever the config has a context, both static fields are rebuilt from its package name.
     * Later calls without a context return the last rebuilt value. A null config throws before any
     * check is made.
     */
    public static String resolveAuthority(ComponentConfig logger) {
        if (logger.getContext() != null) {
            packageName = logger.getContext().getPackageName();
            contentUri = decrypt_string.decrypt(new int[]{9984, 99, 111, 110, 116, 101, 110, 116, 58, 47, 47} ) + packageName + decrypt_string.decrypt(new int[]{15300, 234, 144, 144, 137, 177, 168, 176, 173, 148, 182, 171, 178, 173, 160, 161, 182} );
            return contentUri;
        }
        return contentUri;
    }
}
