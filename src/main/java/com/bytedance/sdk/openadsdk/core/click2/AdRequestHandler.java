package com.bytedance.sdk.openadsdk.core.click2;

/**
 * Live-play codes of a click (LiveFrequencyChecker.getCount): 101 / 102 ask for a quality-typed
 * live entry, 103 for the direct show; these codes change how the live room is entered
 * (LiveAdHandler), any other code leaves the entry to the ad type.
 */
public class AdRequestHandler {

    public static boolean isRetryableCode(int code) {
        return code == 101 || code == 102 || code == 103;
    }
}
