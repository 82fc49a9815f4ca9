/*
 * Monitor that discards every report and never accepts initialization; bootstrap installs it when
 * ApkSigningBlockReader.isSupported() returns false.
 */
package app.device.info;

import com.common.decrypt_string;

import org.json.JSONObject;

public final class NoopMonitor extends Monitor {
    @Override
    public void reportError(long duration, long start, String api, String message, String error, int code, JSONObject attachments) {
    }

    @Override
    public void reportSla(long duration, long start, String api, String message, String error, int code, JSONObject attachments) {
    }

    @Override
    public void reportEvent(String event, JSONObject base, JSONObject extra, JSONObject attachments) {
    }

    @Override
    public boolean initMonitor(String config) {
        String message = (String) NativeBridge.a(16777217, 0, 0L, decrypt_string.decrypt(new int[]{}),
                new byte[]{}) + config;
        // Initialization always reports failure, so op 131073 answers null with this monitor.
        return false;
    }
}
