/*
 * Edits ad URLs and reads a list of codes from the plugin store. appendAdParams and addQueryParam
 * add query parameters through StringUtil, and containsCode checks whether a number appears in a
 * configured list.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.PluginManager;

import java.util.HashSet;
import java.util.Set;

public class UrlUtil {
    private static final String tag = "n0";

    public static String appendAdParams(String src, AdInfo2 ad, boolean checkSize){
        // Only ad types with id 1 or 4 get parameters; any other type, a null ad or an empty URL
        // returns src unchanged.
        if (!TextUtils.isEmpty(src) && ad != null && (ad.getAdType().getId() == 1 || ad.getAdType().getId() == 4)) {
            String rank = decrypt_string.decrypt(new int[]{47341,221});
            // With checkSize set and a video ad, a wider-than-tall ad picks one value and any
            // other shape, square included, picks the other; otherwise the default above stays.
            if (checkSize && ad.isVideo()) {
                if (ad.getWidth() > ad.getHeight()) {
                    rank = decrypt_string.decrypt(new int[]{58750,79});
                } else {
                    rank = decrypt_string.decrypt(new int[]{680,154});
                }
            }
            src = StringUtil.setUrlParam(src, decrypt_string.decrypt(new int[]{33705,223,246,218,220,203,221,208,217,204}), rank);
            String pos = String.valueOf(ad.getSlot().type);
            src = StringUtil.setUrlParam(src, decrypt_string.decrypt(new int[]{62474,107,110,85,126,115,122,111}), pos);
        }
        return src;
    }

    public static String addQueryParam(String src, String param){
        String timesName = decrypt_string.decrypt(new int[]{21974,186,183,184,178,137,166,183,177,179,137,165,185,163,164,181,179});
        return StringUtil.appendUrlParam(src, timesName, param);
    }

    public static boolean containsCode(String key, int code) {
        int[] decryptIntArray = new int[]{57546,185,161,166,186,160,186};
        // The store value is read on every call, with a built-in default list when nothing is
        // configured.
        String configUrlCodesStr = PluginManager.getInstance().getStore().getString(decrypt_string.decrypt(decryptIntArray), key,
                decrypt_string.decrypt(new int[]{45526,231,250,226,250,225,250,231,230}));

        String[] codeIntArray = configUrlCodesStr.split(decrypt_string.decrypt(new int[]{11096, 116}));
        Set<Integer> set = new HashSet<Integer>();
        try {
            // Parsing stops at the first entry that is not an integer, and codes parsed before it
            // stay in the set; e.g. with entries 5, x and 7, only 5 counts.
            for (int i = 0; i < codeIntArray.length; i++) {
                int codeItem = Integer.parseInt(codeIntArray[i]);
                set.add(codeItem);
            }
        } catch (Exception e) {
            Logger2.debugMessage(tag, e.getMessage());
        }

        return set.contains(code);
    }
}
