/*
 * Reports whether the ad manager from TTAdSdk returns exactly one fixed version string, with no
 * prefix or range matching.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.decrypt_string;

public class TtVersionChecker {
    public static boolean isVersionMatched() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        // Comparing from the constant side turns a null version into false.
        return decrypt_string.decrypt(
                        new int[] {
                                65297,
                                39,
                                63,
                                37,
                                63,
                                39,
                                63,
                                39,
                        })
                .equals(sdkVersion);
    }
}
