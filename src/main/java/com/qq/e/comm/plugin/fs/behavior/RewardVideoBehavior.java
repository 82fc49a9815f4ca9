/*
 * Behavior for reward-video ads, and the base class of the extended variant. Launch hands the ad
 * to AdTimeCalc when it is a RewardVideoAd, and the open type is that ad's reward id. Readiness,
 * end card and reward eligibility are per-position settings that count as on only when they equal
 * 1. Full screen and instant open are always on, clicks are always off, the timeout is
 * Long.MAX_VALUE, and the exposure and close callbacks do nothing.
 */
package com.qq.e.comm.plugin.fs.behavior;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.RewardVideoAd;
import com.qq.e.comm.plugin.fs.launch.PlayDurationCache;
import com.qq.e.comm.plugin.rewardvideo.AdTimeCalc;
import com.qq.e.comm.plugin.settings.ConfigCache;

class RewardVideoBehavior extends AdBehavior {
    public RewardVideoBehavior(AdInfo2 adInfo) {
        super(adInfo);
    }

    @Override
    public void launch(Context context) {
        // Ads that are not RewardVideoAd instances are not launched, and no error is raised.
        if (adItem instanceof RewardVideoAd) {
            AdTimeCalc.launch(context, (RewardVideoAd) adItem);
        }
    }

    @Override
    public boolean isReady() {
        return ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                52269,
                                89,
                                72,
                                114,
                                95,
                                91,
                                67,
                                94,
                                72,
                                78,
                                90,
                                91,
                                75
                        }),
                adItem.getPosId(),
                0,
                adItem.getResponseWrapper()) == 1;
    }

    @Override
    public int getOpenType() {
        // Non-RewardVideoAd ads get 0 as their open type.
        return adItem instanceof RewardVideoAd ? ((RewardVideoAd) adItem).getRewardId() : 0;
    }

    @Override
    public int getPriority() {
        return ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                26195,
                                33,
                                54,
                                32,
                                39,
                                35,
                                63
                        }),
                adItem.getPosId(),
                0,
                adItem.getResponseWrapper());
    }

    @Override
    public int getMaxCount() {
        // The default -1 marks the setting as unset, as in the full-screen behavior.
        int count = ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                45877,
                                83,
                                70,
                                71,
                                88,
                                92,
                                81,
                                65
                        }),
                adItem.getPosId(),
                -1,
                adItem.getResponseWrapper());
        if (count != -1) {
            return count;
        }

        // Falls back to the ad item's count when it is non-negative, then to 4, which is lower
        // than the full-screen default of 5. Example: config unset and item null gives 4.
        if (adItem.getAdItem() != null) {
            count = adItem.getAdItem().getMaxShowCount();
            if (count >= 0) {
                return count;
            }
        }

        return 4;
    }

    @Override
    public long getTimeoutMillis() {
        // Long.MAX_VALUE leaves any elapsed-time comparison against this limit effectively
        // unreachable.
        return Long.MAX_VALUE;
    }

    @Override
    public String getActionLabel() {
        return decrypt_string.decrypt(
                new int[]{
                        30373,
                        247,
                        192,
                        210,
                        196,
                        215,
                        193
                });
    }

    @Override
    public int getPlayMode() {
        // Returns 1 for video ads and 2 otherwise; full-screen ads always use 4.
        return adItem.isVideo() ? 1 : 2;
    }

    @Override
    public boolean isInstantOpen() {
        return true;
    }

    @Override
    public boolean isPreloadAllowed() {
        // Same rule as the full-screen behavior: no remaining play time and a nonzero setting,
        // with the setting left unread while time remains.
        return
                PlayDurationCache.getRemainingMillis() == 0
                        &&
                        ConfigCache.getInt2(
                                decrypt_string.decrypt(
                                        new int[]{
                                                10940,
                                                218,
                                                207,
                                                206,
                                                223,
                                                213,
                                                216,
                                                207
                                        }),
                                adItem.getPosId(),
                                0,
                                adItem.getResponseWrapper()) != 0;
    }

    @Override
    public boolean isEndcardShown() {
        return ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                44654,
                                26,
                                11,
                                49,
                                28,
                                24,
                                0,
                                29,
                                10,
                                12,
                                28
                        }),
                adItem.getPosId(),
                0,
                adItem.getResponseWrapper()) == 1;
    }

    @Override
    public boolean isFullScreenEnabled() {
        // Reward ads always play full screen; the full-screen behavior reads this from a setting
        // instead.
        return true;
    }

    @Override
    public boolean isRewardEligible() {
        return ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                33220,
                                176,
                                161,
                                155,
                                182,
                                178,
                                170,
                                183,
                                160,
                                165,
                                161,
                                167,
                                165,
                                182
                        }),
                adItem.getPosId(),
                0,
                adItem.getResponseWrapper()) == 1;
    }

    @Override
    public boolean isClickable() {
        // Reward ads report themselves as not clickable; full-screen ads always are.
        return false;
    }

    /**
     * No exposure or close reporting for reward ads, unlike the unified fullscreen interstitial
     * case.
     */
    @Override
    public void onExposed() {
        // Do nothing
    }
    @Override
    public void onClosed() {
        // Do nothing
    }
    @Override
    public boolean isVideoAd() {
        // Reports every reward ad as a video without consulting the ad; getPlayMode still checks
        // isVideo().
        return true;
    }
}
