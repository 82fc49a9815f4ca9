/*
 * Chooses the AdBehavior implementation for an ad from its ad type. Reward-video ads get the
 * reward behavior, or its extended variant when the ad item reports the extended style, and
 * interstitial ads get the full-screen behavior. Any other type is logged as a warning and
 * produces null, so callers must handle a null result.
 */
package com.qq.e.comm.plugin.fs.behavior;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.Logger2;

public class BehaviorFactory {
    public static AdBehavior create(AdInfo2 adInfo) {
        // Reward video is tested before interstitial, so a type answering true to both gets a
        // reward behavior. The type is dereferenced directly, so a null type throws here.
        AdType type = adInfo.getAdType();
        if (type.isRewardVideo()) {
            // When the ad item is null, the plain reward behavior is used rather than the extended
            // one.
            return adInfo.getAdItem() != null && adInfo.getAdItem().isExtendedStyle() ? new ExtendedRewardVideoBehavior(adInfo) : new RewardVideoBehavior(adInfo);
        } else if (type.isInterstitial()) {
            return new FullScreenBehavior(adInfo);
        } else {
            Logger2.warn(
                    decrypt_string.decrypt(
                            new int[]{
                                    3618,
                                    100,
                                    113,
                                    96,
                                    75,
                                    88,
                                    100,
                                    67,
                                    65,
                                    86,
                                    77,
                                    80,
                                    91
                            }),
                    decrypt_string.decrypt(
                            new int[]{
                                    56709,
                                    101613,
                                    98762,
                                    85192,
                                    107243,
                                    101959,
                                    112885,
                                    108698,
                                    114581,
                                    99508,
                                    86176,
                                    74377,
                                    99322,
                                    100815,
                                    107006,
                                    100878,
                                    84124,
                                    87658,
                                    74372
                            }));
            // No behavior exists for this type; the caller receives null.
            return null;
        }
    }
}
