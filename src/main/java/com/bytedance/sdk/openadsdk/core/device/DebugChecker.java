/*
 * Decides whether the host app counts as debuggable and, when the config asks for it, switches on
 * the SDK's debug logging and tools based on the output of an external command. The two methods
 * are independent of each other. runDebugCheck does nothing unless the check is enabled and
 * logging is still off. Any exception ends either method quietly.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bytedance.sdk.component.debug.config.DebugSwitch;
import com.bytedance.sdk.component.net.HttpClientManager;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.model.config.device.DebugConfig;
import com.bytedance.sdk.openadsdk.tools.SdkLogger;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DebugChecker {
    /**
     * Returns true when the SDK is in debug mode or the application info has
     * ApplicationInfo.FLAG_DEBUGGABLE (bit value 2) set; a null context or any other exception
     * yields false.
     */
    public static boolean isDebuggable() {
        try {
            if (SdkManager.getInstance().isDebugMode()) {
                return true;
            }
            Context context = AppContextHolder.getContext();
            return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static void runDebugCheck(DebugConfig debugConfig) {
        try {
            if (!debugConfig.isDebugCheckEnabled()) {
                return;
            }
            // Skipping when logging is already on keeps the command from running again once debug
            // mode has been switched on.
            if (LogUtils.isLogEnabled()) {
                return;
            }
            System.currentTimeMillis();
            Runtime runtime = Runtime.getRuntime();
            // Runs a command whose text is decoded at runtime; only the first line of its standard
            // output is read.
            Process process = runtime.exec(decrypt_string.decrypt(new int[]{32836, 35, 33, 48, 52, 54, 43, 52, 100, 32, 33, 38, 49, 35, 106, 48, 48, 39, 55, 46, 106, 32, 33, 38, 49, 35, 41, 43, 32, 33}));
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            String line;
            try {
                // readLine returns null when the command prints nothing, and
                // Boolean.parseBoolean(null) is false, so in that case the tools stay off.
                line = input.readLine();
            } finally {
                // The finally block closes the reader and destroys the process even if readLine
                // throws, so the child is not left running; waitFor then collects its exit.
                input.close();
                process.destroy();
                process.waitFor();
            }
            // Turn on the debug tools when the command output reads true
            if (Boolean.parseBoolean(line)) {
                LogUtils.openDebugMode();
                Logger2.enable();
                HttpClientManager.initialize();
                SdkLogger.init();
                DebugSwitch.setEnabled(true);
            }
        } catch (Exception e) {
            // A failure to start or read the command is swallowed, which leaves the debug state
            // unchanged.
            return;
        }
    }
}
