package com.qq.ads.comm.plugin.splash;

import com.qq.ads.comm.plugin.util.CountTimer;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adinfo.NativeAdInfo;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.stats.AdParams2;

/**
 * One splash ad request: its placement and its times. delay is when the one-shot task runs
 * (only when below period); period is when the request times out.
 */
class SplashRequest {
    String posId;
    int delay;
    long period;
    /** Length (ms) of the splash countdown timer. */
    long requestKey;
    /** The countdown timer running for this request, set by SplashTaskScheduler. */
    CountTimer.IntervalTimer refreshTimer;
    String appId;
    String requestId;
    String adProductType;
    int adType;
    AdParams2 extraInfo;
    int timeout;
    String filterRule;
    LoadAdParams loadAdParams;
    String extraParam;
    boolean optionEnabled;
    long preloadDelayMillis;
    /** The ad the request got, once loaded. */
    NativeAdInfo ad;

    /** The report params of the request: its placement and ad type. */
    ReportParams getStatInfo() {
        return new ReportParams().setPosId(posId).setAdType(adType);
    }

    boolean isPreloadEnabled() {
        return isPreloadEnabled(posId);
    }

    /** Splash ads of the placement are preloaded unless its setting turns it off. */
    static boolean isPreloadEnabled(String posId) {
        return PluginManager.getInstance().getStore().getInt("splash_preload", posId, 1) == 1;
    }

    NativeAdInfo getAd() {
        return ad;
    }

    String getPosId() {
        return posId;
    }

    long getRequestKey() {
        return requestKey;
    }
}
