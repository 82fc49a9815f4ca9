/*
 * Static helpers that gate an ad's exposure tracking and send report data to a
 * DialogLandingPageComponent. reportExposure sends a flag set and fires an event, then either
 * includes the OK flag at once or sends it in a second report after a delay in seconds. The delay
 * comes first from ConfigCache under a per-type key, then from the ad item, and otherwise is 0.
 * The enable checks and the countdown read the ad's AdItem3, returning false or -1 when it is
 * absent.
 */
package com.qq.e.comm.plugin.dynamic;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.adinfo.AdItem3;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.HandlerUtil;

public class ExposureHelper {

    /**
     * Sends platform flags only, with no ad and no tracking check.
     */
    static void sendInitialReport(DialogLandingPageComponent component) {
        final ReportParamsBuilder builder = new ReportParamsBuilder().putPlatformFlags();
        component.onDataReceived(builder.getJson());
    }

    static void reportExposure(final DialogLandingPageComponent component, AdData adInfo) {
        if (!isTrackingEnabled(adInfo)) {
            return;
        }
        ReportParamsBuilder builder = new ReportParamsBuilder().putDefaultFlags();
        final int delay = getDelaySeconds(adInfo);
        // A delay of 0 sends the OK flag in the first report; a delay of 3 sends it alone in a
        // second report after 3000 ms.
        if (delay <= 0) {
            builder.putOkFlag();
        }
        component.onDataReceived(builder.getJson());
        // The event fires after the first data report, whichever delay applies.
        component.notifyEvent(decrypt_string.decrypt(new int[] { 12139, 24, 3, 4, 28, 46, 5, 15, 40, 10, 25, 15 }));

        if (delay > 0) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReportParamsBuilder delayedBuilder = new ReportParamsBuilder().putOkFlag();
                    component.onDataReceived(delayedBuilder.getJson());
                }
            }, (long) delay * 1000);
        }
    }

    static boolean isAdEnabled(AdData info) {
        if (!isTrackingEnabled(info)) {
            return false;
        }
        AdItem3 item = info.getAdItem();
        if (item == null) {
            return false;
        }
        // Requires both tracking to be enabled and an item flag of exactly 1.
        return item.getFlag() == 1;
    }

    public static int getDelaySeconds(AdData adInfo) {
        if (adInfo == null) {
            return 0;
        }
        String key;
        AdType adType = adInfo.getAdType();
        if (adType != null) {
            // Native, interstitial and feed ads have their own keys, while other types and a null
            // type share one fallback key.
            if (adType.isNative()) {
                key = decrypt_string
                        .decrypt(new int[] { 31494, 98, 106, 99, 104, 98, 101, 106, 117, 114, 111, 110 });
            } else if (adType.isInterstitial()) {
                key = decrypt_string
                        .decrypt(new int[] { 52236, 104, 96, 105, 98, 104, 111, 96, 127, 120, 101, 106 });
            } else if (adType.isFeed()) {
                key = decrypt_string.decrypt(new int[] { 8699, 159, 151, 158, 149, 159, 152, 151, 136, 143, 137, 141 });
            } else {
                key = decrypt_string.decrypt(new int[] { 19618 });
            }
        } else {
            key = decrypt_string.decrypt(new int[] { 19618 });
        }

        // The default of -1 marks an unset value, so any configured value of 0 or more wins; for
        // example, a configured 0 returns 0 even when the item carries 5.
        int value = ConfigCache.getInt(key, adInfo.getPlacementId(), -1, adInfo.getDefaultOption());
        if (value >= 0) {
            return value;
        }
        if (adInfo.getAdItem() != null) {
            // The item's delay is used only when the configured value is negative or unset, and a
            // negative item delay also falls through to 0.
            int delay = adInfo.getAdItem().getDelay();
            if (delay >= 0) {
                return delay;
            }
        }
        return 0;
    }

    static int getCountdown(AdData adInfo) {
        if (adInfo == null) {
            return -1;
        }
        AdItem3 adItem = adInfo.getAdItem();
        if (adItem == null) {
            return -1;
        }
        // Returns -1 for a missing ad or item; otherwise it returns the item's own value, which
        // the code does not range-check.
        return adItem.getCountdown();
    }

    public static boolean isTrackingEnabled(AdData adInfo) {
        if (adInfo == null) {
            return false;
        }
        AdItem3 adItem = adInfo.getAdItem();
        if (adItem == null) {
            return false;
        }
        // The int round trip leaves the result equal to adItem.isEnabled().
        final int flag = adItem.isEnabled() ? 1 : 0;
        return flag == 1;
    }

}
