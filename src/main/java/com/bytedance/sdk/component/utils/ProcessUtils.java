package com.bytedance.sdk.component.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * Current process name and whether it is the app's main process.
 */
public class ProcessUtils {

    private static volatile String processName;

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        String name = Application.getProcessName();
        if (TextUtils.isEmpty(name) && context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
                if (list != null) {
                    int pid = Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : list) {
                        if (info.pid == pid) {
                            name = info.processName;
                            break;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        if (!TextUtils.isEmpty(name)) {
            processName = name;
        }
        return name;
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = getProcessName(context);
        return TextUtils.isEmpty(name) || name.equals(context.getPackageName());
    }
}
