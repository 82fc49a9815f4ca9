package com.uc.crashsdk.export;

import java.io.File;

/**
 * Host callbacks for crash logs, restarts and stats. CrashDispatcher fans its events out to one
 * instance of this set with CrashApi.registerCallback / CrashDispatcher.setCrashClient.
 */
public interface ICrashClient {
    void onLogGenerated(File logFile, String info);

    void onClientProcessLogGenerated(String processName, File logFile, String info);

    File onBeforeUploadLog(File file);

    void onCrashRestarting(boolean nativeCrash);

    void onAddCrashStats(String statId, int statValue, int expire);

    String onGetCallbackInfo(String keyword, boolean needTimeout);
}
