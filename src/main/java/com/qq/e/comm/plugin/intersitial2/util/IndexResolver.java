package com.qq.e.comm.plugin.intersitial2.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.adinfo.AdItem2;

/**
 * Picks the text layout of an interstitial from the texts it has: 0 with neither title nor
 * content, 1 with a title only, 2 when it has content.
 */
public class IndexResolver {

    public static int resolve(AdItem2 entry) {
        if (!TextUtils.isEmpty(entry.getContent())) {
            return 2;
        }
        return TextUtils.isEmpty(entry.getTitle()) ? 0 : 1;
    }
}
