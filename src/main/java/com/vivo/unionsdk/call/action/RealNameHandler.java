/*
 * Asks the client for real-name verification info and returns the outcome to the caller as a
 * string map. Unlike the sibling handlers, it does not check the client type and calls
 * getRealNameInfo on any ISdkClient.
 */
package com.vivo.unionsdk.call.action;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询实名认证信息,只查询
 *
 */
public class RealNameHandler implements CallAction {
    @Override
    public void handle(final ISdkClient client, final SdkCall call) {
        VivoRealNameInfoCallback realNameInfoCallback = new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean realNameInfo, int ageRange) {
                Map<String, String> res = new HashMap<String, String>();
                // String.valueOf turns the boolean and int into text, so an ageRange of 3 arrives
                // as "3".
                res.put(decrypt_string.decrypt(new int[]{45776, 163, 165, 179, 179, 181, 163, 163}), String.valueOf(true));
                res.put(decrypt_string.decrypt(new int[]{48326, 175, 181, 148, 163, 167, 170, 136, 167, 171, 163}), String.valueOf(realNameInfo));
                res.put(decrypt_string.decrypt(new int[]{50996, 85, 83, 81}), String.valueOf(ageRange));
                call.getCallback().onSdkResult(res);
            }

            // Failure sends a single entry whose value is false. Success sends true and adds the
            // name and age entries.
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> res = new HashMap<String, String>();
                res.put(decrypt_string.decrypt(new int[]{64560, 67, 69, 83, 83, 85, 67, 67}), String.valueOf(false));
                call.getCallback().onSdkResult(res);
            }
        };

        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here before any callback runs, and nothing in this method catches it.
        client.getRealNameInfo((Activity) call.getContext(), realNameInfoCallback);
    }
}
