/*
 * Turns a requested ad size into a width and height in dp, each clamped to the screen. It warns
 * through GDTLogger when a dimension is neither positive nor its one allowed special value.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeUtil {

    public static Pair<Integer, Integer> calculateAdSize(ADSize size, Context context) {
        // Warns for widths such as 0 or -5; -1 passes silently and, like any non-positive width,
        // still resolves to the screen width below.
        if (size.getWidth() <= 0 && size.getWidth() != -1) {
            GDTLogger.w(decrypt_string.decrypt(new int[]{64499,106574,107861,107574,91016,107220,111997,195,104933,97270,112073,178,183,160,154,137,150,221,181,166,191,191,172,164,186,183,167,187,66815,108033,108533,107916,110521,106574,107861,96240,106119,112073,178,183,160,154,137,150,221,181,166,191,191,172,164,186,183,167,187}), null);
        }
        if (size.getHeight() <= 0 && size.getHeight() != -2) {
            GDTLogger.w(decrypt_string.decrypt(new int[]{10143,113991,96569,96346,114660,97976,92433,175,83337,108442,92581,222,219,204,246,229,250,177,222,202,203,208,192,215,218,214,216,215,203,120979,
                    96877,88400,96736,95189,113991,96569,109468,82667,92581,222,219,204,246,229,250,177,222,202,203,208,192,215,218,214,216,215,203}), null);
        }
        final int screenWidth = DensityUtil2.pxToDp(context, DensityUtil2.getScreenWidth(context));
        final int screenHeight = DensityUtil2.pxToDp(context, DensityUtil2.getScreenHeight(context));
        // a non-positive width falls back to the screen width
        final int width = Math.min(size.getWidth() <= 0 ? screenWidth : size.getWidth(), screenWidth);
        // Negative heights, including -2, become 0; e.g. on a 640 dp tall screen a height of -2
        // yields 0 and a height of 800 yields 640.
        final int height = Math.min(Math.max(size.getHeight(), 0), screenHeight);
        return new Pair<>(width, height);
    }

}
