/*
 * Sends debug messages to VADLog under a fixed decoded tag, but only while the private enabled
 * flag is true; a null message is replaced by fixed decoded text.
 */
package com.vivo.mobilead.device;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public final class Logger2 {
    private static boolean enabled = false;

    public static void debug(Object message) {
        if (!enabled) {
            return;
        }
        if (message == null) {
            message = decrypt_string.decrypt(new int[]{41671, 251, 169, 178, 171, 171, 249});
        }
        VADLog.d(decrypt_string.decrypt(new int[]{33435, 212, 218, 210, 223}), message.toString());
    }
}
