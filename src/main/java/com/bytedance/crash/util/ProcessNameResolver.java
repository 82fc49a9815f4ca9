/*
 * Finds the current process name by trying three sources in order and caching what it finds: the
 * platform API on API 28 and newer, a reflective call to a static no-argument method on a class
 * named by a decoded string, and a search of running app processes for this pid. This cache is
 * separate from the one in ProcessMonitor.
 */
package com.bytedance.crash.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameResolver {
    private static String cachedProcessName;

    /**
     * Each step overwrites the cache, and an empty result moves on to the next step. The last
     * step's result is cached even when null, and since the guard tests for emptiness, a null or
     * empty result repeats all three steps on the next call.
     */
    public static String resolveProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getApplicationProcessName();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameByReflection();
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameFromActivityManager(context);
        return cachedProcessName;
    }

    private static String getApplicationProcessName() {
        // Below API 28 this returns null without trying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String getProcessNameByReflection() {
        String className = decrypt_string.decrypt(new int[]{52186, 187, 180, 190, 168, 181, 179, 190, 244, 187, 170, 170, 244, 155, 185, 174, 179, 172, 179, 174, 163, 142, 178, 168, 191, 187, 190});
        String methodName = decrypt_string.decrypt(new int[]{19449, 154, 140, 139, 139, 156, 151, 141, 169, 139, 150, 154, 156, 138, 138, 183, 152, 148, 156});
        try {
            // The class is loaded through Application's class loader without running its static
            // initializers. setAccessible allows a non-public method, and invoke(null) works only
            // for a static method. A result that is not a String gives null.
            Class<?> activityThreadClass = Class.forName(className, false, Application.class.getClassLoader());
            Method method = activityThreadClass.getDeclaredMethod(methodName, new Class[0]);
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Matches this process's pid against the running app processes; null if the context, service
     * or list is missing or no entry matches.
     */
    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }

        int pid = android.os.Process.myPid();
        String serviceName = decrypt_string.decrypt(new int[]{8369, 208, 210, 197, 216, 199, 216, 197, 200});
        ActivityManager activityManager = (ActivityManager) context.getSystemService(serviceName);
        
        if (activityManager == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        if (processList == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo info : processList) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        
        return null;
    }
}
