/*
 * Resolves the class names of the ad activities (default, landscape and portrait) and of the
 * download service. Each getter prefers the value from CustomPkgConstants and falls back to a
 * fixed built-in name when that value is null. The four getters share no state and can be called
 * in any order.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.constants.CustomPkgConstants;

public class ComponentNames {
    public static String getAdActivityName() {

        String name = CustomPkgConstants.getADActivityName();
        // Only null triggers the fallback, so an empty string from CustomPkgConstants is returned
        // unchanged.
        if (null == name) {
            name = decrypt_string.decrypt(new int[]{31008, 67, 79, 77, 14, 81, 81, 14, 69, 14, 65, 68, 83, 14, 97,
                    100, 97, 67, 84, 73, 86, 73, 84, 89});
        }

        return name;
    }

    public static String getDownloadServiceName() {
        String name = CustomPkgConstants.getDownLoadServiceName();

        // The fallback string is rebuilt on every call; none of these getters caches its result.
        if (null == name) {
            name = decrypt_string.decrypt(new int[]{12866, 33, 45, 47, 108, 51, 51, 108, 39, 108, 33, 45, 47, 47, 108,
                    6, 45, 53, 44, 46, 45, 35, 38, 17, 39, 48, 52, 43, 33, 39});
        }

        return name;
    }

    public static String getLandscapeAdActivityName() {

        String name = CustomPkgConstants.getLandscapeADActivityName();

        if (null == name) {
            name = decrypt_string.decrypt(new int[]{41497, 122, 118, 116, 55, 104, 104, 55, 124, 55, 120, 125, 106,
                    55, 85, 120, 119, 125, 106, 122, 120, 105, 124, 88, 93, 88, 122, 109, 112, 111, 112, 109, 96});
        }

        return name;
    }

    public static String getPortraitAdActivityName() {

        String name = CustomPkgConstants.getPortraitADActivityName();

        if (null == name) {
            name = decrypt_string.decrypt(new int[]{24084, 119, 123, 121, 58, 101, 101, 58, 113, 58, 117, 112, 103,
                    58, 68, 123, 102, 96, 102, 117, 125, 96, 85, 80, 85, 119, 96, 125, 98, 125, 96, 109});
        }

        return name;
    }
}
