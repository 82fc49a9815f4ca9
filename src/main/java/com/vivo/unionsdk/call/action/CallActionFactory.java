/*
 * Picks the handler for an SDK call by comparing the call's name against a fixed set of names, and
 * returns a new handler object each time; a name that matches none of them gets a logging handler.
 */
package com.vivo.unionsdk.call.action;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.template.SdkCall;

public class CallActionFactory {

    /**
     * Names are tested in order and the first match returns, so each name maps to one handler. No
     * handler object is shared between calls.
     */
    public static CallAction createAction(SdkCall call) {
        // The name must be non-null, because equals is called on it directly.
        String callName = call.getCall();
        if (callName.equals(decrypt_string.decrypt(new int[]{57379, 81, 70, 68, 74, 80, 87, 70, 81, 100, 66, 78, 70, 119, 66, 80, 72, 96, 66, 79, 79, 65, 66, 64, 72}))) {
            return new GameTaskHandler();
        } else if (callName.equals(decrypt_string.decrypt(new int[]{34741, 210, 208, 193, 231, 208, 212, 217, 251, 212, 216, 208, 252, 219, 211, 218}))) {
            return new ParamCallbackHandler();
        } else if (callName.equals(decrypt_string.decrypt(new int[]{44489, 166, 167, 142, 168, 164, 172, 157, 168, 186, 162, 135, 166, 189, 160, 175, 176}))) {
            return new RealNameHandler();
        } else if (callName.equals(decrypt_string.decrypt(new int[]{40214, 101, 115, 98, 82, 111, 120, 119, 123, 127, 117, 69, 126, 121, 100, 98, 117, 99, 98, 101}))) {
            return new FaceVerifyHandler();
        } else if (callName.equals(decrypt_string.decrypt(new int[]{29803, 26, 30, 14, 25, 18, 59, 3, 4, 5, 14, 37, 30, 6, 57, 14, 24, 30, 7, 31}))) {
            return new GameTaskListenerHandler();
        } else if (callName.equals(decrypt_string.decrypt(new int[]{34465, 208, 212, 196, 211, 216, 231, 192, 194, 196, 247, 196, 211, 200, 199, 216, 243, 196, 210, 212, 205, 213}))) {
            return new SdkResultHandler();
        } else if (callName.equals(decrypt_string.decrypt(new int[]{34219, 218, 222, 206, 217, 210, 230, 216, 232, 195, 202, 197, 197, 206, 199, 249, 206, 216, 222, 199, 223}))) {
            return new DynamicShortcutsHandler();
        }
        // Fallback for any name not matched above.
        return new LogCallHandler();
    }
}
