package com.uc.crashsdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.uc.crashsdk.file.DelayedTask;
import com.uc.crashsdk.file.FileUtil2;
import com.uc.crashsdk.file.TaskDispatcher;

import java.io.File;
import java.util.UUID;

/**
 * Session state kept by the crash SDK: the session id, the main process name, the channel and the
 * last time the process was seen active, saved to a small file in the tag folder.
 */
public class LogState {
    /** Name the SDK reports itself under. */
    public static String AppLovinSdk2 = "crashsdk";
    public static String sessionId;
    public static String mainProcessName;
    public static String channelName = "";
    public static String backupPath;

    private static long lastActiveTime;
    private static int updateCount;
    private static boolean infoUpdatePending;
    private static final Object lock = new Object();

    /** Reads the saved state; a new session id is made for every process start. */
    public static void load() {
        synchronized (lock) {
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString().replace("-", "");
            }
            Context context = FileUtil2.getContext();
            if (mainProcessName == null && context != null) {
                mainProcessName = context.getPackageName();
            }
            String channel = CrashConfig2.getChannel();
            channelName = channel == null ? "" : channel;
            String saved = FileUtil2.readHead(getStateFile());
            if (saved != null) {
                lastActiveTime = FileUtil2.parseLongOrZero(saved);
            }
        }
    }

    /** Writes the last-active time to the state file. */
    public static void flush() {
        synchronized (lock) {
            FileUtil2.writeString(getStateFile(), String.valueOf(lastActiveTime));
        }
    }

    /** Tells native the main process name. */
    public static void syncState() {
        if (CrashGuard.useNative && mainProcessName != null) {
            JNIBridge.set(114, mainProcessName);
        }
    }

    /** Tells native the tag-files folder. */
    public static void syncPaths() {
        if (CrashGuard.useNative) {
            JNIBridge.set(115, CrashConfig2.getTagFilesPath());
        }
    }

    /**
     * Records activity now. The state file is written every getInfoSaveFrequency updates, or at
     * once when force is set.
     */
    public static void update(boolean force) {
        synchronized (lock) {
            lastActiveTime = System.currentTimeMillis();
            updateCount++;
            int frequency = Math.max(1, CrashConfig2.getInfoSaveFrequency());
            if (!force && updateCount % frequency != 0) {
                return;
            }
        }
        TaskDispatcher.post(1, new DelayedTask(201));
    }

    /** Posts the periodic info update (task 202); with now set it runs at once. */
    public static void scheduleInfoUpdate(boolean now) {
        synchronized (lock) {
            if (infoUpdatePending) {
                return;
            }
            infoUpdatePending = true;
        }
        long delay = now ? 0L : Math.max(0, CrashConfig2.getInfoUpdateInterval());
        TaskDispatcher.postDelayed(1, new DelayedTask(202), delay);
    }

    /** 201 saves the state, 202 is the periodic update that also reschedules itself. */
    public static void handleLogTask(int taskCode) {
        if (taskCode == 201) {
            flush();
        } else if (taskCode == 202) {
            synchronized (lock) {
                infoUpdatePending = false;
            }
            update(true);
            if (CrashConfig2.getInfoUpdateInterval() > 0) {
                scheduleInfoUpdate(false);
            }
        }
    }

    /** The app's versionName, or an empty string when it cannot be read. */
    public static String getDefaultVersion() {
        Context context = FileUtil2.getContext();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info.versionName != null) {
                    return info.versionName;
                }
            } catch (Throwable th) {
                FileUtil2.logError(th);
            }
        }
        return "";
    }

    public static String getVersionString() {
        return CrashConfig2.getVersion() + "." + CrashConfig2.getSubVersion();
    }

    /** Four bytes drawn from the session id, part of the key used for state requests. */
    public static byte[] getEncryptSeed() {
        int hash = sessionId == null ? 0 : sessionId.hashCode();
        return new byte[]{(byte) (hash >> 24), (byte) (hash >> 16), (byte) (hash >> 8), (byte) hash};
    }

    /** Bit 1: main process; bit 2: in the foreground. */
    public static int getSessionFlags() {
        int flags = 0;
        if (CrashGuard.isMainProcessCheck()) {
            flags |= 1;
        }
        if (CrashGuard.isForegroundOnly()) {
            flags |= 2;
        }
        return flags;
    }

    private static File getStateFile() {
        return new File(CrashConfig2.getTagFilesPath(), "state");
    }
}
