// Stand-in for the outside analytics SDK com.umeng (UMConfigure): it keeps the settings it is
// given and sends nothing. Its init starts the crash reporters the app ships (uc's CrashApi, efs's reporter)
// and hands each crash log uc writes to the efs reporter, under uc's log type.
package com.umeng.commonsdk;

import android.content.Context;

import com.efs.sdk.base.EfsReporter;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.file.FileUtil2;

import java.io.File;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean initialized;
    private static boolean policyGranted;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
        String key = appKey == null ? "" : appKey;
        EfsReporter reporter = new EfsReporter.Builder(context, key, pushSecret).debug(logEnabled).build();
        com.uc.crashsdk.export.CrashApi.createInstance(context, new com.uc.crashsdk.export.CustomInfo(key),
                new com.uc.crashsdk.export.VersionInfo(), new CrashToEfs(reporter));
    }

    /** uc's crash client: each log uc writes goes to efs's queue, typed by uc's info (e.g. "java"). */
    private static final class CrashToEfs implements ICrashClient {
        private final EfsReporter reporter;

        CrashToEfs(EfsReporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public void onLogGenerated(File logFile, String info) {
            reporter.send(info, FileUtil2.readBytes(logFile));
        }

        @Override
        public void onClientProcessLogGenerated(String processName, File logFile, String info) {
            onLogGenerated(logFile, info);
        }

        @Override
        public File onBeforeUploadLog(File file) {
            return file;
        }

        @Override
        public void onCrashRestarting(boolean nativeCrash) {
        }

        @Override
        public void onAddCrashStats(String statId, int statValue, int expire) {
        }

        @Override
        public String onGetCallbackInfo(String keyword, boolean needTimeout) {
            return null;
        }
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }
}
