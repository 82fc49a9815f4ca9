package com.qq.e.comm.plugin.model;

import android.util.DisplayMetrics;

import com.qq.e.comm.plugin.stats.AdType;

/**
 * The size an ad is requested at: splash and full-screen ads fill the screen (portrait, the
 * longer side as height); other ads take the screen's width at a 16:9 height.
 */
public class AdSizeResolver {
    public static AdWHConfig resolve(int adType, DisplayMetrics screen) {
        if (screen == null) {
            return new AdWHConfig(0, 0);
        }
        int width = Math.min(screen.widthPixels, screen.heightPixels);
        int height = Math.max(screen.widthPixels, screen.heightPixels);
        AdType type = AdType.fromValue(adType);
        if (type.isSplash() || type.isFullscreen() || type.isReward()) {
            return new AdWHConfig(width, height);
        }
        return new AdWHConfig(width, width * 9 / 16);
    }
}
