package com.ralnevan.insight;

import android.content.Context;

import com.common.decrypt_string;
import com.ralnevan.insight.device.ProcessInfoCollector;
import com.ralnevan.insight.runtime.CallbackRegistry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide settings of the insight SDK: the app context and id, the upload address, start
 * times, and the naming of crash folders (time, type, process, kind, file time, marker).
 */
public final class ApmConfig {
    private static final ApmConfig instance = new ApmConfig();
    private static final ConfigManager configManager = new ConfigManager();
    private static final Settings settings = new Settings();
    private static volatile Context context;
    private static String appId = "";
    private static String uploadUrl;
    private static boolean debug;
    private static long initTime;
    private static long appStartTime = System.currentTimeMillis();
    private static int launchState = -1;

    /** Crash-time limits and ignored crash ids. */
    public static final class ConfigManager {
        private final Set<String> ignoredIds = Collections.synchronizedSet(new HashSet<String>());

        /** A crash this soon after launch counts as a launch crash. */
        public long getLaunchCrashInterval() {
            return 8000L;
        }

        public boolean isCrashIgnored(String uuid) {
            return uuid != null && ignoredIds.contains(uuid);
        }

        public boolean isDebugMode() {
            return debug;
        }
    }

    public static final class Settings {
        /** Whether the SDK has been started in this process. */
        public boolean isApmExists() {
            return context != null;
        }
    }

    /** Called once from Npth.init. */
    static synchronized void init(Context ctx, String id, String url, boolean debugMode) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        appId = id == null ? "" : id;
        uploadUrl = url;
        debug = debugMode;
        initTime = System.currentTimeMillis();
    }

    public static ApmConfig getInstance() {
        return instance;
    }

    public String getId() {
        return appId;
    }

    public static String getUploadUrl() {
        return uploadUrl;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    /** Throws when the SDK was used before Npth.init. */
    public static void ensureInit() {
        if (context == null) {
            throw new IllegalStateException("insight not initialized");
        }
    }

    public static boolean isEnabled() {
        return context != null;
    }

    public static boolean isDebugMode() {
        return debug;
    }

    public static ConfigManager getConfigManager() {
        return configManager;
    }

    public static ConfigManager getConfig() {
        return configManager;
    }

    public static ConfigManager getCrashConfig() {
        return configManager;
    }

    public static Settings getSettings() {
        return settings;
    }

    public static CallbackRegistry getCallbackCenter() {
        return CallbackRegistry.getInstance();
    }

    public static boolean shouldCollectHistory() {
        return isEnabled();
    }

    public static boolean isEventTrackingEnabled() {
        return isEnabled();
    }

    public static boolean isEventCollectionEnabled() {
        return isEnabled();
    }

    public static long getAppStartTime() {
        return appStartTime;
    }

    public static long getInitTime() {
        return initTime;
    }

    /** What runtime details are taken from: the app context. */
    public static Object getRuntimeInfo() {
        return context;
    }

    public static boolean isLaunchStateSet() {
        return launchState != -1;
    }

    public static int getLaunchState() {
        return launchState;
    }

    public static String getVersion() {
        return "1.0.0";
    }

    public static String getFlavor() {
        return "default";
    }

    /**
     * Folder name of a crash: time, type, process, kind and file time joined by the separator the
     * uploader splits on, then the ignored marker when set and the folder suffix.
     */
    public static String createCrashDirName(long crashTime, CrashType type, boolean oom, boolean ignored) {
        String sep = decrypt_string.decrypt(new int[]{26283, 244});
        String typeName;
        if (type == CrashType.LAUNCH) {
            typeName = decrypt_string.decrypt(new int[]{33613, 33, 44, 56, 35, 46, 37});
        } else if (type == CrashType.ANR) {
            typeName = decrypt_string.decrypt(new int[]{50112, 161, 174, 178});
        } else {
            typeName = decrypt_string.decrypt(new int[]{3844, 110, 101, 114, 101});
        }
        String process = ProcessInfoCollector.getProcessName();
        StringBuilder name = new StringBuilder().append(crashTime).append(sep).append(typeName).append(sep)
                .append(process == null ? "" : process.replace(sep, "")).append(sep)
                .append(oom ? "oom" : "normal").append(sep).append(System.currentTimeMillis()).append(sep);
        if (ignored) {
            name.append(decrypt_string.decrypt(new int[]{55678, 23, 25, 16, 17, 12, 27}));
        }
        return name.append(decrypt_string.decrypt(new int[]{9371, 220})).toString();
    }

    public static String createCrashId(long crashTime, CrashType type, boolean oom, boolean ignored) {
        return createCrashDirName(crashTime, type, oom, ignored);
    }
}
