package com.vivo.mobilead.unified.base.virtualview.util;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Sizes of the dynamic views, worked out with the context's display.
 */
public class DimenUtils {
    /**
     * Without a context the dp value is returned unchanged.
     */
    public static float dp2px(VafContext vafContext, float dp) {
        if (vafContext == null || vafContext.forViewConstruction() == null) {
            return dp;
        }
        return DensityUtils.dp2px(vafContext.forViewConstruction(), dp);
    }
}
