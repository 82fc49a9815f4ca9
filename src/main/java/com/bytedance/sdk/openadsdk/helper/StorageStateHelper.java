/*
 * Returns the external storage state, or a fixed decrypted string if the platform call throws.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.os.Environment;

import com.common.decrypt_string;

public class StorageStateHelper {
    public static String getExternalStorageState() {
        try {
            return Environment.getExternalStorageState();
        } catch (Throwable e) {
            return decrypt_string.decrypt(new int[]{49937});
        }
    }
}
