/*
 * Reports whether the device user is still locked, a state that exists on Android N and newer.
 * Once the user is seen unlocked, or on older versions, the static flag zzb stays true and later
 * calls return false without touching UserManager.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;
import android.util.Log;

import com.common.decrypt_string;

public final class zzcc {
    private static UserManager zza;
    private static volatile boolean zzb;

    static {
        // On versions before N the flag starts as true.
        zzb = !zzb();
    }

    private zzcc() {
    }

    public static boolean zza(Context context) {
        // This check runs without the lock. The flag is volatile, so a true value set by another
        // thread is visible here.
        if (!zzb() || zzb) {
            return false;
        }
        boolean unlocked;
        synchronized (zzcc.class) {
            if (zzb) {
                return false;
            }
            unlocked = false;
            // A NullPointerException from UserManager is retried once with a fresh instance.
            for (int attempt = 1; attempt <= 2; attempt++) {
                if (zza == null) {
                    zza = context.getSystemService(UserManager.class);
                }
                UserManager userManager = zza;
                if (userManager == null) {
                    // A missing UserManager is treated as unlocked.
                    unlocked = true;
                    break;
                }
                try {
                    // A user that is not running also counts as unlocked. Once the user is
                    // unlocked, the cached manager is released.
                    unlocked = userManager.isUserUnlocked() || !userManager.isUserRunning(android.os.Process.myUserHandle());
                    if (unlocked) {
                        zza = null;
                    }
                    break;
                } catch (NullPointerException e) {
                    Log.w(decrypt_string.decrypt(new int[]{15357, 185, 148, 143, 152, 158, 137, 191, 146, 146, 137, 168, 137, 148, 145, 142}), decrypt_string.decrypt(new int[]{62665, 143, 168, 160, 165, 172, 173, 233, 189, 166, 233, 170, 161, 172, 170, 162, 233, 160, 175, 233, 188, 186, 172, 187, 233, 160, 186, 233, 188, 167, 165, 166, 170, 162, 172, 173, 231}), e);
                    zza = null;
                }
            }
            if (unlocked) {
                zzb = true;
            }
        }
        return !unlocked;
    }

    public static boolean zzb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
