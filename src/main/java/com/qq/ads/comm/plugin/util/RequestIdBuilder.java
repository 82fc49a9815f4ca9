/*
 * Builds request ids that carry a three-flag prefix before a formatted body, and replaces a
 * user-id macro in text. The second and third flags come from random sampling against two
 * percentage rates. These rates are read once from the plugin store when the class loads.
 * isFlag1Enabled and isFlag2Enabled read the prefix back by character position.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.info.provider.AdUtil;

import java.util.Random;

public class RequestIdBuilder {
    private static final Random random = new Random(System.currentTimeMillis());
    /**
     * Percent thresholds, defaulting to 1 and 100. Because the static block reads them,
     * PluginManager's store must be ready when this class is first used.
     */
    private static int sampleRateLow;
    private static int sampleRateHigh;

    private static int getConfigInt(final String key, int defaultValue) {
        return PluginManager.getInstance().getStore().getInt(key, defaultValue);
    }

    public static String buildRequestId(final String hitId, String extMessage) {
        final String rid = String.format(decrypt_string.decrypt(new int[]{32750, 203, 157, 174, 203, 157, 205, 203, 138, 205, 203, 157}), extMessage, hitId, System.currentTimeMillis(), decrypt_string.decrypt(new int[]{27014, 226, 227, 240, 239, 226}));
        // rd lies in 0..99. Example: low = 1, high = 100, rd = 42 → headFlag1 takes the default
        // and headFlag2 takes hitFlag. With high at 100, every rd passes the second test.
        int rd = (int) (random.nextDouble() * 100);
        String defaultFlag = decrypt_string.decrypt(new int[]{18366, 142});
        String hitFlag = decrypt_string.decrypt(new int[]{13043, 194});
        String headFlag1 = rd < sampleRateLow ? hitFlag : defaultFlag;
        String headFlag2 = rd < sampleRateHigh ? hitFlag : defaultFlag;
        return defaultFlag + headFlag1 + headFlag2 + rid;
    }

    public static boolean isFlag2Enabled(String rid) {
        // Position 2 holds headFlag2 and position 1 holds headFlag1, assuming each flag is a
        // single character. The length > 3 test rejects a bare prefix with no body.
        return rid != null && rid.length() > 3 && rid.charAt(2) == '1';
    }

    public static boolean isFlag1Enabled(String rid) {
        return rid != null && rid.length() > 3 && rid.charAt(1) == '1';
    }

    public static String replaceUserIdToken(String input) {
        // Null or empty input is returned unchanged. A null user id is replaced with a fixed
        // fallback so that replace never receives null.
        if (!TextUtils.isEmpty(input)) {
            final String systemUserIdMacro = decrypt_string.decrypt(new int[]{15682, 38, 39, 52, 43, 38});
            if (input.contains(systemUserIdMacro)) {
                String userId = AdUtil.getInstance().getUserId(PluginManager.getInstance().getAppContext());
                if (userId == null) {
                    userId = decrypt_string.decrypt(new int[]{7614});
                }
                input = input.replace(systemUserIdMacro, userId);
            }
        }
        return input;
    }

    static {
        sampleRateLow = getConfigInt(decrypt_string.decrypt(new int[]{48912, 117, 104, 96, 113, 116, 79, 98, 117, 96, 127, 98, 100, 79, 99, 113, 125, 96, 124, 121, 126, 119, 79, 98, 113, 100, 117}), 1);
        sampleRateHigh = getConfigInt(decrypt_string.decrypt(new int[]{36725, 22, 25, 30, 20, 17, 42, 7, 16, 5, 26, 7, 1, 42, 6, 20, 24, 5, 25, 28, 27, 18, 42, 7, 20, 1, 16}), 100);
    }
}
