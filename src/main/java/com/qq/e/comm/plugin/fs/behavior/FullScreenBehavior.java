/*
 * Behavior for interstitial full-screen ads, created by the factory for interstitial types. Most
 * flags are per-position integer settings read through ConfigCache with the ad's position id and
 * response wrapper, where exactly 1 means enabled and the default 0 means disabled. Launching does
 * nothing here, the open type comes from the interstitial configuration, and the timeout comes
 * from the plugin store with a 5000 ms default. Exposure and close are reported only for the
 * unified fullscreen interstitial type, and each report carries a padding value obtained once for
 * the ad.
 */
package com.qq.e.comm.plugin.fs.behavior;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.fs.launch.PlayDurationCache;
import com.qq.e.comm.plugin.intersitial2.config.InterstitialConfig;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.stats.PaddingConfig;

class FullScreenBehavior extends AdBehavior {
    /**
     * Padding info obtained once at construction for the full-screen padding type; its value is
     * attached to both the exposure and the close reports.
     */
    private final PaddingConfig.PaddingInfo paddingInfo;

    public FullScreenBehavior(AdInfo2 adInfo) {
        super(adInfo);
        paddingInfo = PaddingConfig.obtain(PaddingConfig.PaddingType.FULL_SCREEN, adInfo);
    }

    /**
     * Does nothing for full-screen ads, whereas the reward behavior hands its ad to AdTimeCalc.
     */
    @Override
    public void launch(Context context) {
        // Do nothing
    }

    @Override
    public boolean isReady() {
        // True only when the setting is exactly 1; an unset setting (default 0) or any other value
        // means not ready.
        return ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                31559,
                                51,
                                34,
                                24,
                                46,
                                33,
                                52,
                                53,
                                41,
                                52,
                                34,
                                36,
                                48,
                                49,
                                33
                        }),
                adItem.getPosId(),
                0,
                adItem.getResponseWrapper()) == 1;
    }

    @Override
    public int getPriority() {
        // Returns the raw setting with 0 as the default; no range check is applied.
        return ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                11282,
                                123,
                                124,
                                97,
                                102,
                                98,
                                126
                        }),
                adItem.getPosId(),
                0,
                adItem.getResponseWrapper());
    }

    @Override
    public int getMaxCount() {
        // The default -1 marks the setting as unset, which lets an explicit 0 from the config
        // still take effect.
        int count = ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                24222,
                                248,
                                237,
                                247,
                                243,
                                247,
                                250,
                                234
                        }),
                adItem.getPosId(),
                -1,
                adItem.getResponseWrapper());
        // Any configured value other than -1, including 0 and other negatives, is returned
        // unchanged.
        if (count != -1) {
            return count;
        }

        // Falls back to the ad item's own max show count when the item exists; a negative count
        // there is ignored.
        if (adItem.getAdItem() != null) {
            count = adItem.getAdItem().getMaxShowCount();
            if (count >= 0) {
                return count;
            }
        }

        // Last-resort default. Example: config unset (-1) and item count -1 gives 5; config unset
        // and item count 3 gives 3; config 0 gives 0 without consulting the item.
        return 5;
    }

    @Override
    public int getOpenType() {
        return InterstitialConfig.getOpenType(adItem);
    }

    @Override
    public String getActionLabel() {
        return decrypt_string.decrypt(
                new int[]{
                        18335,
                        214,
                        241,
                        235,
                        250,
                        237,
                        236,
                        235,
                        246,
                        235,
                        246,
                        254,
                        243
                });
    }

    @Override
    public long getTimeoutMillis() {
        // Read from the plugin store rather than ConfigCache, per position, with 5000 ms when
        // unset; the int result is widened to long.
        return PluginManager.getInstance().getStore().getInt(
                decrypt_string.decrypt(
                        new int[]{
                                20776,
                                65,
                                78,
                                91,
                                94,
                                69,
                                88,
                                92
                        }),
                adItem.getPosId(),
                5000);
    }

    @Override
    public int getPlayMode() {
        // Fixed play mode for full-screen ads; the reward behavior returns 1 or 2 depending on
        // whether the ad is a video.
        return 4;
    }

    @Override
    public boolean isInstantOpen() {
        return adItem.canOpenInstantly();
    }

    @Override
    public boolean isPreloadAllowed() {
        // Preloading requires both that PlayDurationCache reports no remaining time and that the
        // setting is nonzero; unlike the flags that need exactly 1, any nonzero value counts here.
        // Because of short-circuiting, the setting is not read while time remains.
        return
                PlayDurationCache.getRemainingMillis() == 0
                        &&
                        ConfigCache.getInt2(
                                decrypt_string.decrypt(
                                        new int[]{
                                                27127,
                                                145,
                                                132,
                                                158,
                                                148,
                                                158,
                                                147,
                                                132
                                        }),
                                adItem.getPosId(),
                                0,
                                adItem.getResponseWrapper()) != 0;
    }

    @Override
    public boolean isEndcardShown() {
        // Uses the same exactly-1 rule as isReady, under its own key.
        return ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                23490,
                                182,
                                167,
                                157,
                                171,
                                164,
                                177,
                                176,
                                172,
                                177,
                                166,
                                160,
                                176
                        }),
                adItem.getPosId(),
                0,
                adItem.getResponseWrapper()) == 1;
    }

    @Override
    public boolean isFullScreenEnabled() {
        return ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                60081,
                                197,
                                212,
                                238,
                                216,
                                215,
                                194,
                                223,
                                195,
                                223,
                                194,
                                212,
                                210
                        }),
                adItem.getPosId(),
                0,
                adItem.getResponseWrapper()) == 1;
    }

    @Override
    public boolean isRewardEligible() {
        return ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                58794,
                                222,
                                207,
                                245,
                                195,
                                204,
                                217,
                                216,
                                196,
                                217,
                                206,
                                203,
                                207,
                                201,
                                203,
                                216
                        }),
                adItem.getPosId(),
                0,
                adItem.getResponseWrapper()) == 1;
    }

    @Override
    public boolean isClickable() {
        // Full-screen ads always accept clicks; the reward behavior always refuses them.
        return true;
    }
    @Override
    public void onExposed() {
        // Only the unified fullscreen interstitial type is reported; other interstitial types get
        // no exposure report.
        if (adItem.getAdType() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            ReportManager.report(9120025,
                    ReportParams.from(adItem),
                    paddingInfo.value);
        }
    }

    @Override
    public void onClosed() {
        // Mirrors the exposure report for the same ad type, under its own event code and with the
        // same padding value.
        if (adItem.getAdType() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            ReportManager.report(9120024,
                    ReportParams.from(adItem),
                    paddingInfo.value);
        }
    }
    @Override
    public boolean isVideoAd() {
        // Decided by the ad itself, whereas the reward behavior always answers true.
        return adItem.isVideo();
    }
}
