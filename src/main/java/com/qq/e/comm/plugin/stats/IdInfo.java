package com.qq.e.comm.plugin.stats;

import android.content.Context;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.device.identity.EventReporter;

/**
 * Device identifiers a request may carry. The five hardware / advertising ids are filled by an
 * id service when one is linked; this build links none, so they stay null and are left out.
 */
class IdInfo {
    static volatile String firstId;
    static volatile String secondId;
    static volatile String thirdId;
    static volatile String fourthId;
    static volatile String fifthId;

    /** The Android id, only when the host allowed reading device ids. */
    static String get(Context context) {
        return GlobalSetting.isAgreeReadDeviceId() ? EventReporter.readId(context) : null;
    }
}
