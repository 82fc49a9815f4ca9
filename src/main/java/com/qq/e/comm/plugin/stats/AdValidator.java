package com.qq.e.comm.plugin.stats;

import com.qq.e.comm.plugin.adinfo.AdConfig;
import com.qq.e.comm.plugin.adinfo.AdItem3;

/**
 * Whether an ad's creative and config can be shown.
 */
public class AdValidator {
    public static boolean isSupported(AdItem3 creative) {
        return creative != null && !creative.isInvalid();
    }

    /** A config that is present and not switched off. */
    public static boolean isValid(AdConfig config) {
        return config != null && config.isEnabled();
    }
}
