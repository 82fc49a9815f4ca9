/*
 * Reports whether KsAdSDK reports exactly one fixed expected version; any other string, including
 * a newer release, gives false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.common.decrypt_string;
import com.kwad.sdk.api.KsAdSDK;

public class KsVersionChecker {
    public static boolean isVersionMatched() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        // equals is called on the constant, so a null from getSDKVersion gives false.
        return decrypt_string.decrypt(
                        new int[] {
                                63623,
                                180,
                                169,
                                180,
                                169,
                                178,
                                182,
                                169,
                                182,
                        })
                .equals(sdkVersion);
    }
}
