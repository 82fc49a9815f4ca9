package com.bytedance.sdk.openadsdk.core.device;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Controller for enabling/disabling features based on the configured time window and a configured flag.
 */
public class TimeWindowGate {

    /**
     * Checks whether current time is within the configured time window.
     *
     * @return true if inside the window, false otherwise
     */
    public static boolean isInTimeWindow() {
        // Uses wall-clock time, so changing the device clock changes the result.
        long currentTime = System.currentTimeMillis();

        JSONObject config = AppContextHolder.getInstance().getConfig();
        final String tag_name = decrypt_string.decrypt(new int[]{27011, 247, 243, 220, 231, 241});
        // A missing config keeps the window closed.
        if (config == null) {
            Logger2.log(tag_name, decrypt_string.decrypt(new int[]{22687, 241, 240, 235, 191, 251, 230, 243, 246, 235, 250, 191, 249, 254, 243, 236, 250}));
            return false;
        }
        // The defaults apply only when the config lacks these keys.
        long timeStart = config.optLong(decrypt_string.decrypt(new int[]{55802, 137, 142, 155, 136, 142}), 1707480000000l);
        long timeEnd = config.optLong(decrypt_string.decrypt(new int[]{57772, 201, 194, 200}), 1707498000000l);

        Logger2.log(tag_name, decrypt_string.decrypt(new int[]{14578, 145, 135, 128, 200}) + currentTime + decrypt_string.decrypt(new int[]{33706, 138, 217, 144}) + timeStart + decrypt_string.decrypt(new int[]{54239, 255, 186, 229}) + timeEnd);
        // Both bounds are inclusive.
        return currentTime >= timeStart && currentTime <= timeEnd;
    }

    /**
     * Checks whether the configured flag enables the feature inside the time window.
     *
     * @return true if flag enabled, false otherwise
     */
    public static boolean isFlagEnabled() {
        JSONObject config = AppContextHolder.getInstance().getConfig();
        // A missing config disables the feature. isInTimeWindow reads the config again on its own.
        if (config == null) {
            return false;
        }
        // The flag must equal exactly 1. && short-circuits, so the flag is only read when the
        // current time is inside the window.
        return (isInTimeWindow() && config.optInt(decrypt_string.decrypt(new int[]{7053, 235, 226, 255, 238, 232, 210, 233, 255, 226, 253}), 0) == 1);
    }
}
