package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.valtevio.rhsdk.YDLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the game's runtime permissions directly (without the SDK's dialog) when direct mode is
 * on, and notes what the user refused.
 */
public class YDAutoPermission {
    private static YDAutoPermission instance;

    private boolean directPermission = false;
    private final List<String> deniedPermissions = new ArrayList<String>();

    private YDAutoPermission() {
    }

    public static YDAutoPermission getInstance() {
        if (instance == null) {
            instance = new YDAutoPermission();
        }
        return instance;
    }

    public boolean isDirectPermission() {
        return directPermission;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!deniedPermissions.contains(permissions[i])) {
                    deniedPermissions.add(permissions[i]);
                }
                YDLogger.getInstance().i("permission refused: " + permissions[i]);
            } else {
                deniedPermissions.remove(permissions[i]);
            }
        }
    }
}
