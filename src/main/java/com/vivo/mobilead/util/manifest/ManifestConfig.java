/*
 * Holds the decrypted permission names that ManifestChecker requires the host manifest to request.
 */
package com.vivo.mobilead.util.manifest;

import com.common.decrypt_string;

public class ManifestConfig {

    /**
     * Decrypted once at class initialisation; the array order decides which missing name is
     * reported first.
     */
    public static final String[] REQUIRED_NAMES = {
            decrypt_string.decrypt(new int[]{7711, 126, 113, 123, 109, 112, 118, 123, 49, 111,
            122, 109, 114, 118, 108, 108, 118, 112, 113, 49, 77, 90, 94, 91, 64, 79, 87, 80, 81, 90, 64, 76, 75, 94, 75,
            90}),
            decrypt_string.decrypt(new int[]{64971, 170, 165, 175, 185, 164, 162, 175, 229, 187, 174, 185, 166, 162,
            184, 184, 162, 164, 165, 229, 156, 153, 130, 159, 142, 148, 142, 147, 159, 142, 153, 133, 138, 135, 148,
            152, 159, 132, 153, 138, 140, 142})
    };

}
