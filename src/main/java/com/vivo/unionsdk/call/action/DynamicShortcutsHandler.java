/*
 * Handles a call that turns dynamic shortcuts on or off and reports the outcome to the caller as a
 * one-entry string map through the call's own callback. For an OpenApiForwarder client, the flag
 * from the call parameters goes to SdkManager together with a callback that wraps the reported
 * status. Any other client gets status -3 at once, and SdkManager is not contacted.
 */
package com.vivo.unionsdk.call.action;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.OpenApiForwarder;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * 启用/禁用游戏动态出入口
 *
 */
public class DynamicShortcutsHandler implements CallAction {
    @Override
    public void handle(final ISdkClient client, final SdkCall call) {
        //回调结果
        DynamicShortcutsCallback callback = new DynamicShortcutsCallback() {
            @Override
            public void onDynamicShortcutsStatus(int status) {
                Map<String, String> res = new HashMap<String, String>();
                res.put(decrypt_string.decrypt(new int[]{22443, 216, 223, 202, 223, 222, 216}), String.valueOf(status));
                call.getCallback().onSdkResult(res);
            }
        };

        if (client instanceof OpenApiForwarder) {
            //获取参数
            boolean enable = Helpers.stringToBoolean(call.getCallParams().get(decrypt_string.decrypt(new int[]{33903, 25, 6, 28, 6, 13, 6, 3, 6, 27, 22})), true);
            SdkManager.getInstance().updateDynamicShortcuts(call.getContext(), enable, callback);

            // The log line is a fixed decrypted prefix followed by the flag, printed as "true" or
            // "false".
            StringBuilder dynamicShortcuts = new StringBuilder(decrypt_string.decrypt(new int[]{64677, 214, 192, 209, 225, 220, 203, 196, 200, 204, 198, 246, 205, 202, 215, 209, 198, 208, 209, 214, 133, 211, 204, 214, 204, 199, 204, 201, 204, 209, 220, 133}));
            dynamicShortcuts.append(enable);
            LOG.d(decrypt_string.decrypt(new int[]{43900, 56, 5, 18, 29, 17, 21, 31, 47, 20, 19, 14, 8, 31, 9, 8, 15, 63, 29, 16, 16, 52, 29, 18, 24, 16, 25, 14}), dynamicShortcuts.toString());
        } else {
            Map<String, String> res = new HashMap<String, String>();
            // -3 is the status reported when the client is not an OpenApiForwarder.
            res.put(decrypt_string.decrypt(new int[]{25757, 238, 233, 252, 233, 232, 238}), String.valueOf(-3));
            call.getCallback().onSdkResult(res);
        }
    }
}
