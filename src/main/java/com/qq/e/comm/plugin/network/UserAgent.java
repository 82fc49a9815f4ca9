/*
 * Builds User-Agent header values from a prefix that includes device information and a suffix that
 * includes a system property. Optional identity text goes between the two. Both parts are computed
 * once, when the class loads.
 */
package com.qq.e.comm.plugin.network;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceUtil;

public class UserAgent {

    private static String USER_AGENT_PREFIX = decrypt_string.decrypt(new int[]{17997, 10, 9, 25, 0, 34, 47, 30, 9, 6}) + DeviceUtil.getUserAgentInfo();
    private static String USER_AGENT_SUFFIX = decrypt_string.decrypt(new int[]{61508, 105, 31}) + System.getProperty(decrypt_string.decrypt(new int[]{24587, 99, 127, 127, 123, 37, 106, 108, 110, 101, 127})) + decrypt_string.decrypt(new int[]{4697, 4});
    private static String USER_AGENT_KEY = "User-Agent";

    public static String getUserAgent(){
        return USER_AGENT_PREFIX + USER_AGENT_SUFFIX;
    }

    /**
     * identityInfo is inserted as is between prefix and suffix; a null argument appears as the
     * text null.
     */
    public static String buildUserAgent(String identityInfo){
        return USER_AGENT_PREFIX + identityInfo + USER_AGENT_SUFFIX;
    }

    public static String getUserAgentKey(){
        return USER_AGENT_KEY;
    }
}
