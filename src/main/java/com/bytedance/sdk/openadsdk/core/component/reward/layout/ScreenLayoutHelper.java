/*
 * Works out how much screen space, in dp, a piece of content may use, and the margins that centre
 * content of a given aspect ratio in that space. computeSizes returns the orientation-relative
 * width and height, with status bar space subtracted in some cases. computeMargins uses those
 * sizes to return left, top, right and bottom margins.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.common.decrypt_string;

public final class ScreenLayoutHelper {
    public static float[] computeSizes(Context context, float ratio, int orientation) {
        float realHeight = ViewUtils.pxToDp(context, ViewUtils.getRealScreenHeight(context));
        float realWidth = ViewUtils.pxToDp(context, ViewUtils.getRealScreenWidth(context));
        float max;
        float min;
        // In landscape (2) the first value is the longer screen side; otherwise it is the shorter
        // one. Either way the pair is width then height for that orientation.
        if (orientation == 2) {
            max = Math.max(realHeight, realWidth);
            min = Math.min(realHeight, realWidth);
        } else {
            max = Math.min(realHeight, realWidth);
            min = Math.max(realHeight, realWidth);
        }
        int statusBarHeight = ViewUtils.pxToDp(context, ViewUtils.getStatusBarHeight(context));
        // Status bar space is subtracted only when the notch state is uncertain or the ratio is
        // not 100. Portrait loses it from the height, e.g. 780 - 24 = 756.
        if (ViewUtils.isNotchUncertain() || ratio != 100.0f) {
            if (orientation != 2) {
                min -= statusBarHeight;
            } else {
                String logUrl = AdInfoUtils.buildLogUrl();
                // In landscape the width loses the status bar height, or twice that when the built
                // log URL equals the encoded string.
                max -= decrypt_string.decrypt(new int[]{6534, 213, 203, 171, 199, 180, 182, 177, 192})
                        .equals(logUrl) ? statusBarHeight * 2 : statusBarHeight;
            }
        }
        return new float[]{max, min};
    }

    public static int[] computeMargins(Context context, float ratio, float marginRatio, int orientation) {
        int vertical;
        int horizontal;
        float[] computeSizes = computeSizes(context, ratio, orientation);
        float width = computeSizes[0];
        float height = computeSizes[1];
        // The base margin is a fraction of the shorter side: 360 × 0.05 = 18.
        int margin = (int) (Math.min(width, height) * marginRatio);
        if (orientation != 2) {
            float marginValue = margin;
            // Portrait keeps the side margins and centres the content vertically. Content width
            // 360 - 36 = 324 gives height 324 / 0.5625 = 576, so vertical = (756 - 576) / 2 = 90,
            // clamped at 0.
            vertical = (int) Math.max((height - ((width - marginValue) - marginValue) / ratio) / 2.0f, 0.0f);
            horizontal = margin;
        } else {
            float marginValue = margin;
            // Landscape does the reverse: the content width is (height - 2 × margin) × ratio, and
            // the leftover width is split evenly.
            horizontal = (int) Math.max((width - ((height - marginValue) - marginValue) * ratio) / 2.0f, 0.0f);
            vertical = margin;
        }
        // The symmetric pair is repeated in left, top, right, bottom order.
        return new int[]{horizontal, vertical, horizontal, vertical};
    }
}
