/*
 * Gathers device and process facts and caches them in static fields. The Build getters fill brand,
 * model and board on first use and reuse them after that, and the brand falls back to the
 * manufacturer when it is empty. getProcessName finds the current process name from up to three
 * sources and caches it, and isMainProcess compares that name with the package name.
 * readProcessName and closeQuietly support that lookup, while getPackageInfo2 turns a failed
 * package lookup into null.
 */
package com.syraria;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.util.Iterator;
import java.util.List;

public class DeviceUtils {
    /**
     * These caches are filled lazily; a null or empty value makes the next getter call read Build
     * again, and there is no locking around the fill.
     */
    public static String brand, model, board;
    /**
     * Starts empty so getProcessName treats it as unresolved; once a source yields a non-empty
     * name, that name is returned without another lookup.
     */
    public static String processName = "";

    public static String getBoard(){
        if (TextUtils.isEmpty(board)) {
            board = Build.BOARD;
        }
        return board;
    }

    public static String getBrand(){
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
            if (TextUtils.isEmpty(brand)) {
                brand = Build.MANUFACTURER;
            }
        }
        return brand;
    }

    public static String getModel(){
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    /**
     * Swallows every Throwable from close, so callers can close on both success and failure paths
     * without nested try blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            // skip
        }
    }

    /**
     * Any exception, such as a null context, yields false, so callers must treat failure the same
     * as not being the main process.
     */
    public static boolean isMainProcess(Context context) {
        try {
            String currentProcessName = getProcessName(context);
            String packageName = context.getApplicationContext().getPackageName();
            if (!TextUtils.isEmpty(currentProcessName) && !TextUtils.isEmpty(packageName) && currentProcessName.equals(packageName)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * Returns null instead of throwing when the package is not found or the lookup fails, so
     * callers must check for null; a non-null result is a PackageInfo typed as Object.
     */
    public static Object getPackageInfo2(Object pm, String pkg, int flags) {
        try {
            return ((PackageManager)pm).getPackageInfo(pkg, flags);
        } catch (Throwable e) {
            return null;
        }
    }

    // Reads the first line of a file whose path is built from the pid, trimmed.
    public static String readProcessName(int pid) {
        String pathPrefix = decrypt_string.decrypt(new int[]{61719, 56, 103, 101, 120, 116, 56});
        String pathSuffix = decrypt_string.decrypt(new int[]{50580, 187, 247, 249, 240, 248, 253, 250, 241});
        BufferedReader br;
        try {
            // The path is the decoded prefix, the decimal pid, then the decoded suffix, so pid
            // 1234 puts "1234" between them; if opening fails, null is returned with no reader to
            // close.
            br = new BufferedReader(new FileReader(pathPrefix + pid + pathSuffix));
        } catch (Throwable th) {
            return null;
        }
        try {
            // Only the first line is read; trim is skipped for null or empty input, so those
            // values pass through unchanged.
            String line = br.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            closeQuietly(br);
            return line;
        } catch (Throwable th) {
            closeQuietly(br);
            return null;
        }
    }

    // Tries the platform API first, then the per-pid file, then the running process list.
    public static String getProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            try {
                String name;
                // Application.getProcessName exists only from API 28 (P); older releases use a
                // fixed decoded value, and if that is empty the pid file is tried next.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    name = Application.getProcessName();
                } else {
                    name = decrypt_string.decrypt(new int[]{50446});
                }
                if (!TextUtils.isEmpty(name)) {
                    processName = name;
                } else {
                    int pid = android.os.Process.myPid();
                    String pidProcessName = readProcessName(pid);
                    if (!TextUtils.isEmpty(pidProcessName)) {
                        processName = pidProcessName;
                    } else {
                        // As a last resort, scans the running processes for one with this pid; if
                        // none matches, processName stays empty and the whole lookup runs again on
                        // the next call.
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{11241, 136, 138, 157, 128, 159, 128, 157, 144}));
                        if (activityManager != null) {
                            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                            if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                                while (it.hasNext()) {
                                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = it.next();
                                    if (runningAppProcessInfo.pid == pid) {
                                        processName = runningAppProcessInfo.processName;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
        // Every failure path ends here with the cached value, which may be empty or null, so this
        // method never throws.
        return processName;
    }

    /**
     * Passes one fixed permission name to UMUtils.checkPermission; nothing is caught here, so a
     * failure inside it reaches the caller.
     */
    public static boolean hasPermission(Context context) {
        return UMUtils.checkPermission(context, decrypt_string.decrypt(new int[]{21210, 187, 180, 190, 168, 181, 179, 190, 244, 170, 191, 168, 183, 179, 169, 169, 179, 181, 180, 244, 139, 143, 159, 136, 131, 133, 155, 150, 150, 133, 138, 155, 153, 145, 155, 157, 159, 137}));
    }

}
