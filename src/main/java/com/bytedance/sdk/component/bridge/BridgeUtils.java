/*
 * Static helpers that build error and message text for the bridge, plus a process-wide debug
 * switch and a log tag. BaseJsBridge passes the output of formatError through sendResponse as the
 * reply payload.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

/*package*/ class BridgeUtils {
    /**
     * Static and shared, so setDebug changes formatMessage output for every bridge in the process.
     */
    private static boolean debug = false;

    static String formatError(Throwable e) {
        // A BridgeError with code -4 produces the fixed prefix, then "-4", then the suffix. Any
        // other Throwable produces code 0.
        int code = e instanceof BridgeError ? ((BridgeError) e).code : 0;
        return decrypt_string.decrypt(new int[]{34175, 4, 93, 28, 16, 27, 26, 93, 69}) + code + decrypt_string.decrypt(new int[]{55770, 167});
    }

    static String formatMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return decrypt_string.decrypt(new int[]{12517, 158, 199, 134, 138, 129, 128, 199, 223, 212, 152});
        }

        String eventString = "";
        if (debug) {
            // In debug mode, the message with its first and last characters removed is appended.
            // Otherwise a fixed fragment is used, and whether that fragment is empty decides which
            // ending is added below.
            eventString = message.substring(1, message.length() - 1);
        } else {
            eventString = decrypt_string.decrypt(new int[]{35269});
        }
        return decrypt_string.decrypt(new int[]{10645, 238, 183, 246, 250, 241, 240, 183, 175, 164, 185, 183, 202, 202, 241, 244, 225, 244, 183, 175}) + message + (eventString.isEmpty() ? decrypt_string.decrypt(new int[]{26858, 151}) : (decrypt_string.decrypt(new int[]{26620, 208}) + eventString + decrypt_string.decrypt(new int[]{26858, 151})));
    }

    static void setDebug(boolean debug) {
        BridgeUtils.debug = debug;
    }

    static String getLogTag() {
        return decrypt_string.decrypt(new int[]{41326});
    }

}
