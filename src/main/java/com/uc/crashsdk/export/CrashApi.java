package com.uc.crashsdk.export;

import android.app.Application;
import android.content.Context;

import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashConfig2;
import com.uc.crashsdk.CrashDispatcher;
import com.uc.crashsdk.CrashGuard;
import com.uc.crashsdk.file.FileUtil2;

/**
 * Host-facing front of the crash SDK. createInstance sets the SDK up once for the process: the
 * settings and log folders, the host's callbacks, the Java crash handler and lifecycle tracking.
 */
public class CrashApi {
    private static CrashApi instance;

    private CrashApi() {
    }

    public static synchronized CrashApi createInstance(Context context, CustomInfo customInfo, VersionInfo versionInfo,
                                                       ICrashClient client) {
        if (instance == null) {
            FileUtil2.setContext(context);
            CustomInfo info = customInfo == null ? new CustomInfo() : customInfo;
            CrashConfig2.checkFolderNames(info);
            CrashConfig2.init(info, versionInfo == null ? new VersionInfo() : versionInfo);
            CrashConfig.prepare();
            CrashConfig.installJavaHandler();
            Context app = context.getApplicationContext();
            if (app instanceof Application) {
                CrashGuard.registerLifecycle(app);
            }
            instance = new CrashApi();
        }
        CrashDispatcher.setCrashClient(client);
        return instance;
    }

    public static CrashApi getInstance() {
        return instance;
    }
}
