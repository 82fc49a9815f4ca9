package com.tencent.turingfd.sdk.ams.au;

import android.os.Build;
import android.text.TextUtils;

/**
 * The ABIs the device supports, preferred first, comma separated.
 */
public final class Chamaeleon {
    private Chamaeleon() {
    }

    public static String cpuAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis == null ? "" : TextUtils.join(",", abis);
    }
}
