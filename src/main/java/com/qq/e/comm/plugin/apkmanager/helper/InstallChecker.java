/*
 * Reports whether the host app may install packages, as an int status: 1 when installing can go
 * ahead, 2 when the permission is declared but the package manager refuses install requests, and 3
 * when the app's requested permissions lack the one it looks for. getInstallStatus makes every
 * decision, and isInstallAllowed and isInstallUsable only map its code to a boolean. The manifest
 * scan result is cached in a static field for the life of the process.
 */
package com.qq.e.comm.plugin.apkmanager.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class InstallChecker {

    public static final int getInstallStatus() {
        Context context = PluginManager.getInstance().getAppContext();

        // canRequestPackageInstalls exists only from API 26, so older devices get status 1 without
        // further checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //小于版本O,直接返回可安装
            return 1;
        }

        // This check runs before canRequestInstall, so an undeclared permission yields 3 even when
        // the runtime check would also fail.
        if (!hasRequestedInstallPermission(context)) {
            return 3;
        }

        if (canRequestInstall(context)) {
            return 1;
        }

        return 2;
    }

    /**
     * Any exception from the package manager gives false, which getInstallStatus turns into status
     * 2.
     */
    private static boolean canRequestInstall(Context context) {
        boolean canInstall = false;
        try {
            canInstall = context.getPackageManager().canRequestPackageInstalls();
        } catch (Exception e) {
            canInstall = false;// 本来为false，再次确认
        }
        return canInstall;
    }

    public static boolean isInstallAllowed() {
        return getInstallStatus() == 1;
    }

    /**
     * null means not checked yet. It is set only by hasRequestedInstallPermission and never
     * cleared, so the first answer holds until the process ends.
     */
    private static Boolean cachedPermission = null;

    private static boolean hasRequestedInstallPermission(Context context) {
        if (null != cachedPermission) {
            return cachedPermission;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo != null ? packageInfo.requestedPermissions : null;
            // A missing or empty permission list counts as declared, as does any exception below.
            // Status then falls through to the canRequestInstall check.
            if (permissions == null || permissions.length <= 0) {
                cachedPermission = true;
                return true;
            }

            for (String permission :
                    permissions) {
                // Each requested permission is compared with the string from decrypt_string. The
                // first match caches true and ends the scan.
                if (decrypt_string.decrypt(new int[]{8533, 52, 59, 49, 39, 58, 60, 49, 123, 37, 48, 39, 56, 60, 38, 38, 60, 58, 59, 123, 7, 16, 4, 0, 16, 6, 1, 10, 28, 27, 6, 1, 20, 25, 25, 10, 5, 20, 22, 30, 20, 18, 16, 6}).equals(permission)) {
                    cachedPermission = true;
                    return true;
                }
            }
            cachedPermission = false;
            return cachedPermission;
        } catch (Exception e) {
            //ignore it
        }
        // 出错时按已声明处理
        cachedPermission = true;
        return cachedPermission;
    }

    /*
     * 安装状态为1或3时视为可用
     * */
    public static boolean isInstallUsable() {
        int installStatus = getInstallStatus();
        // Unlike isInstallAllowed, status 3 (permission not declared) also counts here, so only
        // status 2 gives false.
        return installStatus == 1
                || installStatus == 3;
    }
}
