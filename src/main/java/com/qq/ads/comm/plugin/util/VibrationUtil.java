/*
 * Vibrates the device for 200 milliseconds using the app context from PluginManager.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class VibrationUtil {
    public static void vibrate() {
        Context context = PluginManager.getInstance().getAppContext();
        // On API 23 and above, returns without vibrating unless a fixed permission is granted;
        // below that, no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(
                decrypt_string.decrypt(new int[]{23604, 85, 90, 80, 70, 91, 93, 80, 26, 68, 81, 70, 89, 93, 71, 71, 93, 91, 90, 26, 98,
                        125, 118, 102, 117, 96, 113})) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Vibrator vibrator = (Vibrator)context.getSystemService(decrypt_string.decrypt(new int[]{46368, 86, 73, 66, 82, 65, 84,
                79, 82}));
        if (vibrator != null) {
            // Any error thrown by the vibrate call is swallowed, so it does not reach the caller.
            try {
                vibrator.vibrate(200);
            } catch (Throwable ignored) {
            }
        }
    }
}
