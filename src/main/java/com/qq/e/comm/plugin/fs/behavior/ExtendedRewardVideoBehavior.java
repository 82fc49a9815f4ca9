/*
 * Variant of the reward-video behavior for ads whose item uses the extended style. It inherits
 * everything except the end-card decision, which it reads from its own per-position setting. That
 * setting counts as on only when it equals 1, and 0 is the default when it is unset.
 */
package com.qq.e.comm.plugin.fs.behavior;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.settings.ConfigCache;

class ExtendedRewardVideoBehavior extends RewardVideoBehavior {
    public ExtendedRewardVideoBehavior(AdInfo2 adInfo) {
        super(adInfo);
    }

    @Override
    public boolean isEndcardShown() {
        return ConfigCache.getInt2(
                decrypt_string.decrypt(
                        new int[]{
                                46000,
                                194,
                                192,
                                222,
                                195,
                                212,
                                210,
                                194
                        }),
                adItem.getPosId(),
                0,
                adItem.getResponseWrapper()) == 1;
    }
}
