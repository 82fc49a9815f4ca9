/*
 * Measures a view in dp. When it is shorter than 48 dp or its height-to-width ratio exceeds 0.32,
 * it logs an error and reports code 1050020 with a position telling which condition failed.
 */
package com.qq.ads.comm.plugin.util;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.util.GDTLogger;

public class ViewSizeChecker {
    /**
     * 高宽比的阈值
     */
    private static final float MIN_W_H_RATIO = 0.32F;

    public static void checkViewSize(View view) {
        if (view == null) {
            return;
        }

        int maxWidthDP = DensityUtil2.pxToDp(view.getContext(), view.getWidth());
        int maxHeightDP = DensityUtil2.pxToDp(view.getContext(), view.getHeight());
        boolean heightSmaller =
                maxHeightDP < 48;
        // A zero width counts as a ratio violation. For example, 320 by 120 dp gives 0.375, which
        // is above 0.32.
        boolean heightWidthRatioBigger = maxWidthDP == 0 || (maxHeightDP / (float) maxWidthDP > MIN_W_H_RATIO);

        if (!heightSmaller && !heightWidthRatioBigger) {
            return;
        }
        // Position 1 means only the height is under 48 dp, 2 means only the ratio is too high, and
        // 3 means both. A view not yet laid out has zero size and yields 3.
        int position = 0;
        if (heightSmaller && heightWidthRatioBigger) {
            position = 3;
        } else if (heightSmaller) {
            position = 1;
        } else {
            position = 2;
        }
        GDTLogger.e(decrypt_string.decrypt(new int[]{15600, 89176, 95184, 93589, 84596, 178, 145, 158, 158, 149, 130,
                90767, 92346, 91977, 92824, 90314, 91912, 94973, 83926, 92408, 111985, 86194, 115708, 93983, 113677,
                91009, 92221, 90767, 92346, 90277, 83402, 87239, 91135, 115708, 112391, 90105, 180, 149, 157, 159,
                94941, 111924, 114675, 110835, 88452, 115697}));
        ReportManager.report(1050020, null, position);
    }
}
