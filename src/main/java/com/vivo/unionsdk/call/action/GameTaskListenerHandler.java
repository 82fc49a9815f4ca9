/*
 * Registers a listener for game task start, end and failure events and relays each event to the
 * caller as a string map through the call's callback. Every event map carries a fixed decrypted
 * tag value that differs per event, plus an id entry. End and failure events also carry a status
 * entry. For an OpenApiForwarder client, the listener is installed through
 * SdkManager.initGameTask; any other client gets a single map with a tag entry and status -3.
 */
package com.vivo.unionsdk.call.action;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.OpenApiForwarder;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一监听接口
 *
 */
public class GameTaskListenerHandler implements CallAction {
    @Override
    public void handle(final ISdkClient client, final SdkCall call) {
        // The listener is created for both branches but only handed to SdkManager in the forwarder
        // branch.
        GameTaskCallback callback = new GameTaskCallback() {
            @Override
            public void onGameTaskStart(String id) {
                Map<String, String> res = new HashMap<String, String>();
                res.put(decrypt_string.decrypt(new int[]{43410, 245, 243, 255, 247, 198, 243, 225, 249, 193, 230, 243, 230, 231, 225}), decrypt_string.decrypt(new int[]{64451, 172, 173, 132, 162, 174, 166, 151, 162, 176, 168, 144, 183, 162, 177, 183}));
                // The id is passed through unchanged as SdkManager supplied it.
                res.put(decrypt_string.decrypt(new int[]{3033, 173, 184, 170, 178, 144, 189}), id);
                call.getCallback().onSdkResult(res);
            }

            @Override
            public void onGameTaskEnd(String id, int status) {
                Map<String, String> res = new HashMap<String, String>();
                res.put(decrypt_string.decrypt(new int[]{7813, 226, 228, 232, 224, 209, 228, 246, 238, 214, 241, 228, 241, 240, 246}), decrypt_string.decrypt(new int[]{46939, 52, 53, 28, 58, 54, 62, 15, 58, 40, 48, 30, 53, 63}));
                res.put(decrypt_string.decrypt(new int[]{49153, 117, 96, 114, 106, 72, 101}), id);
                // The int status is converted with String.valueOf, so a status of 0 reaches the
                // caller as "0".
                res.put(decrypt_string.decrypt(new int[]{26185, 59, 44, 40, 58, 38, 39}), String.valueOf(status));
                call.getCallback().onSdkResult(res);
            }

            @Override
            public void onGameTaskFail(String id, int status) {
                Map<String, String> res = new HashMap<String, String>();
                res.put(decrypt_string.decrypt(new int[]{58127, 104, 110, 98, 106, 91, 110, 124, 100, 92, 123, 110, 123, 122, 124}), decrypt_string.decrypt(new int[]{62500, 75, 74, 99, 69, 73, 65, 112, 69, 87, 79, 98, 69, 77, 72}));
                res.put(decrypt_string.decrypt(new int[]{28542, 10, 31, 13, 21, 55, 26}), id);
                res.put(decrypt_string.decrypt(new int[]{41232, 98, 117, 113, 99, 127, 126}), String.valueOf(status));
                call.getCallback().onSdkResult(res);
            }
        };

        if (client instanceof OpenApiForwarder) {
            SdkManager.getInstance().initGameTask(call.getContext(), callback);
        } else {
            //不支持此接口
            Map<String, String> res = new HashMap<String, String>();
            // The unsupported reply carries only a tag entry and status -3, with no id entry, so a
            // caller reading these maps cannot count on an id being present.
            res.put(decrypt_string.decrypt(new int[]{24031, 184, 190, 178, 186, 139, 190, 172, 180, 140, 171, 190, 171, 170, 172}), decrypt_string.decrypt(new int[]{35700, 27, 26, 51, 21, 25, 17, 32, 21, 7, 31, 50, 21, 29, 24}));
            res.put(decrypt_string.decrypt(new int[]{64452, 182, 161, 165, 183, 171, 170}), String.valueOf(-3));
            call.getCallback().onSdkResult(res);
        }
    }
}
