/*
 * Answers ITuringPermissionRuntime.a by reading an integer from the plugin store with getInt7
 * under a fixed key, defaulting to 1. The answer is true only when that value is 1 and
 * DeviceStateUtil.isEnabledFor returns false for a second key, so a stored 0 always gives false.
 * The result is logged before it is returned.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.tencent.turingfd.sdk.ams.au.ITuringPermissionRuntime;

final class PermissionChecker2 implements ITuringPermissionRuntime {
    @Override
    public boolean a() {
        int int7 = PluginManager.getInstance()
                .getStore()
                .getInt7(decrypt_string.decrypt(new int[]{25195, 31, 10, 14, 24}), 1);
        boolean result = false;
        boolean flagOn = int7 == 1;
        // Because && short-circuits, isEnabledFor is not called at all when the stored flag is
        // off.
        if (flagOn && !DeviceStateUtil
                .isEnabledFor(decrypt_string.decrypt(new int[]{27671, 116, 118, 114, 100}))) {
            result = true;
        }
        Logger2.debugArgs(decrypt_string
                .decrypt(new int[]{5988, 5, 7, 7, 1, 23, 23, 68, 1, 28, 16, 1, 22, 10, 5, 8, 68, 23,
                        16, 11, 22, 5, 3, 1, 72, 68, 7, 5, 1, 23, 68, 89, 68, 65, 6}),
                new Object[]{Boolean.valueOf(result)});
        return result;
    }
}
