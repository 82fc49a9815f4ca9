package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;

/**
 * Whether device details (model, CPU) may be collected: only once the host app's user agreed to
 * the privacy strategy.
 */
public class CollectPolicy {
    public static boolean isAllowed() {
        return GlobalSetting.isAgreePrivacyStrategy();
    }
}
