package com.bytedance.sdk.openadsdk.core.nf.abi;

import android.os.Build;

/**
 * Which ABI facts this Android level can answer.
 */
class BuildCompat {
    /** Build.SUPPORTED_ABIS exists from API 21. */
    static boolean isAbiListSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Process.is64Bit exists from API 23. */
    static boolean isSixtyFourBitSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
