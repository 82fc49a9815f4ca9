/*
 * Reports whether the version string from SDKStatus exactly equals one fixed expected version, so
 * callers can gate use of that ad library on an exact match.
 */
package com.vivo.mobilead.util.sdkversion;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;

public class GdtVersionChecker {
    public static boolean isVersionMatched() {
        String sdkVersion = SDKStatus.getSDKVersion();
        // Calling equals on the constant makes a null version give false instead of throwing.
        return decrypt_string.decrypt(
                        new int[] {
                                63727,
                                219,
                                193,
                                218,
                                215,
                                223,
                        })
                .equals(sdkVersion);
    }
}
