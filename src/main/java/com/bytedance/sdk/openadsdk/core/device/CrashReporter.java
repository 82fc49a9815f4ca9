/*
 * Handles an uncaught crash by forwarding it to the core crash reporter. When the stack trace
 * mentions the SDK's own package, it also keeps a crash counter in a properties file. The file
 * lives in a log directory chosen when the instance is built: app-specific external storage when
 * available, otherwise internal files. If three SDK crashes fall within a five-minute window, the
 * counter file is deleted and the SDK's caches and settings are cleared. getInstance creates a
 * fresh instance each time, so the directory is resolved again for every crash.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.cache.ResourceCacheHelper;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCache;
import com.bytedance.sdk.openadsdk.core.preload.AdPreloader;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.bytedance.sdk.openadsdk.core.ugeno.cache.TemplateResourceCache;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

public class CrashReporter {

    /**
     * Null when there is no context or setup failed. writeCrashLog retries setup before giving up.
     */
    private String cacheDir;

    public static CrashReporter getInstance() {
        return new CrashReporter();
    }

    private CrashReporter() {
        initCacheDir();
    }

    private void initCacheDir() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }

        try {
            String state = com.bytedance.sdk.openadsdk.helper.StorageStateHelper.getExternalStorageState();
            // The external files directory is tried only when the reported storage state equals
            // this constant.
            boolean isExternalAvailable = decrypt_string.decrypt(new int[]{
                    27445, 88, 90, 64, 91, 65, 80, 81}).equals(state);
            File logDir;
            String dirName = decrypt_string.decrypt(new int[]{
                    45126, 18, 18, 5, 39, 37, 46, 35});

            if (isExternalAvailable) {
                logDir = context.getExternalFilesDir(dirName);
                if (logDir != null) {
                    logDir.mkdirs();
                    cacheDir = logDir.getPath();
                }
            }
            // Falls back to internal storage when external storage was unavailable or
            // getExternalFilesDir returned null.
            if (TextUtils.isEmpty(cacheDir)) {
                File base = context.getFilesDir();
                logDir = new File(base, dirName);
                logDir.mkdirs();
                cacheDir = logDir.getPath();
            }
        } catch (Throwable t) {
        }
    }


    public void reportCrash(Thread thread, Throwable ex) {
        boolean isSdkCrash = false;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            String stack = sw.toString();

            // A crash counts as the SDK's when any part of the printed trace contains the package
            // name of TTAdConstant.
            if (stack != null && stack.contains(TTAdConstant.class.getPackage().getName())) {
                isSdkCrash = true;
            }
            // Every crash is forwarded. If building the trace throws before the check, isSdkCrash
            // stays false and no local counting happens.
            com.bytedance.sdk.openadsdk.core.crash.CrashReporter.getInstance().reportCrash(thread, ex);
        } catch (Throwable t) {
        }

        if (isSdkCrash) {
            // Runs outside the try, so a failure while forwarding does not stop an SDK crash from
            // being counted.
            writeCrashLog(thread, ex);
        }
    }

    private void writeCrashLog(Thread thread, Throwable ex) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        String sep = decrypt_string.decrypt(new int[]{15765, 185, 181});
        String defaultValue = decrypt_string.decrypt(new int[]{22982, 246});
        File logFile;
        boolean exists;
        String comment = decrypt_string.decrypt(new int[]{
                7542, 2, 2, 41, 21, 4, 23, 5, 30, 41, 31, 24, 16, 25});
        String keyCrashTime = decrypt_string.decrypt(new int[]{
                25626, 121, 104, 123, 105, 114, 69, 118, 123, 105, 110, 69, 110, 115, 119, 127});
        String keyCrashCount = decrypt_string.decrypt(new int[]{
                43259, 152, 137, 154, 136, 147, 164, 152, 148, 142, 149, 143});
        String tag = decrypt_string.decrypt(new int[]{
                53626, 46, 46, 57, 8, 27, 9, 18, 50, 27, 20, 30, 22, 31, 8});
        try {
            if (TextUtils.isEmpty(cacheDir)) {
                initCacheDir();
            }
            // If no directory can be set up, the crash is not counted at all.
            if (TextUtils.isEmpty(cacheDir)) {
                return;
            }
            String logDir = cacheDir;
            String fileName = decrypt_string.decrypt(new int[]{
                    52132, 208, 208, 251, 199, 214, 197, 215, 204, 251, 199, 203, 209, 202, 208, 138, 212, 214, 203, 212, 193, 214, 208, 205, 193, 215});
            logFile = new File(logDir, fileName);
            exists = logFile.exists();

            long nowMills = System.currentTimeMillis();
            int crashCount = 0;
            boolean isOverCount = false;
            boolean isOverTime = false;
            boolean reset = false;
            // The window is 5 × 60 × 1000 = 300,000 ms, which is five minutes.
            long keepTimeMills = 5 * 60 * 1000;
            Properties properties = new Properties();

            if (exists && logFile.isFile() && logFile.canRead()) {
                fis = new FileInputStream(logFile);
                properties.load(fis);
                String count = properties.getProperty(keyCrashCount, defaultValue);
                String time = properties.getProperty(keyCrashTime, defaultValue);
                // If a stored value fails to parse, the outer catch logs the error and the file is
                // left unchanged.
                crashCount = Integer.valueOf(count);
                long crashMills = Long.valueOf(time);
                long timeDiff = nowMills - crashMills;
                // Example: the file holds count 1 and time T. A crash at T+1 min gives count 2. A
                // crash at T+2 min gives 3, which triggers a reset. A crash at T+6 min starts a
                // new window with count 1.
                if (timeDiff >= keepTimeMills) {
                    crashCount = 1;
                    isOverTime = true;
                } else {
                    crashCount++;
                }
                // With the window expired the count is 1 here, so a reset needs at least two
                // earlier crashes in the current window.
                if (crashCount >= 3) {
                    isOverCount = true;
                }
                if (isOverCount) {
                    reset = true;
                }
                if (reset) {
                    crashCount = 0;
                }

                // 写入新的
                Logger.info(tag, new StringBuilder().append(
                        decrypt_string.decrypt(new int[]{30451, 206, 206})).append(crashCount).append(sep).append(reset).append(sep).append(isOverTime).toString());
                // Deleting the file means the next SDK crash takes the first-crash branch and
                // starts again at count 1.
                if (reset) {
                    try {
                        logFile.delete();
                    } catch (Throwable t) {
                    }
                } else {
                    properties.setProperty(keyCrashCount, String.valueOf(crashCount));
                    if (isOverTime) {
                        // The timestamp is refreshed only when a new window starts. The window is
                        // therefore anchored at its first crash and does not slide with each
                        // crash.
                        properties.setProperty(keyCrashTime, String.valueOf(System.currentTimeMillis()));
                    }
                    fos = new FileOutputStream(logFile);
                    properties.store(fos, comment);
                }
                if (reset) {
                    // Runs after the counter file is handled, and only on a reset.
                    cleanupModules();
                }
            } else {
                // First recorded crash: the count starts at 1 and the window starts now.
                properties.setProperty(keyCrashCount, String.valueOf(1));
                properties.setProperty(keyCrashTime, String.valueOf(System.currentTimeMillis()));
                fos = new FileOutputStream(logFile);
                properties.store(fos, comment);
                Logger.info(tag, decrypt_string.decrypt(new int[]{
                        45135, 114, 114, 41, 38, 61, 60, 59}));
            }
        } catch (Throwable t) {
            Logger.error(tag, decrypt_string.decrypt(new int[]{
                    41259, 72, 89, 74, 88, 67, 11, 72, 68, 94, 69, 95, 11, 78, 89, 89, 68, 89}), t);
        } finally {
            // Both streams are closed separately, so a failure closing one does not skip the
            // other.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Throwable t) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * 清理模块
     */
    private void cleanupModules() {
        // Each clean-up step has its own try, so one failing module does not stop the rest from
        // being cleared.
        try {
            SplashCache.clear(AppContextHolder.getContext());
        } catch (Throwable t) {
        }
        try {
            RewardCacheManager.getInstance().clearCaches();
        } catch (Throwable t) {
        }
        try {
            AdPreloader.clear();
        } catch (Throwable t) {
        }
        try {
            ResourceCacheHelper.clearCache();
            TemplateResourceCache.getInstance().clearCache();
        } catch (Throwable t) {
        }
        try {
            Bridge bridge = SdkManager.getInstance().getBridge();
            if (bridge != null) {
                bridge.call(7, BridgeParams.DEFAULT, Void.class);
            }
        } catch (Throwable t) {
        }
        try {
            // Stored SDK settings and the settings cache are cleared last.
            SdkSettings.getInstance().clear();
            SettingsCache.getInstance().clear();
        } catch (Throwable t) {
        }
    }

}
