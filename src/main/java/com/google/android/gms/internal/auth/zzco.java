/*
 * Singleton that reads values by key through zzcb, but only when the app held a permission at
 * creation and the user is not locked. With the permission, it keeps the Context and registers
 * zzcn on zzcb.zza. Without it, the instance has no Context and every lookup returns null. zze
 * unregisters the observer and clears the singleton, so the next zza call builds a fresh instance.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.database.ContentObserver;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.common.decrypt_string;

import javax.annotation.Nullable;

final class zzco implements zzcl {
    @Nullable
    private final Context zzb;
    @Nullable
    private final ContentObserver zzc;
    private static zzco zza;

    private zzco() {
        this.zzb = null;
        this.zzc = null;
    }

    private zzco(Context context) {
        this.zzb = context;
        this.zzc = new zzcn(this, null);
        context.getContentResolver().registerContentObserver(zzcb.zza, true, this.zzc);
    }

    static zzco zza(Context context) {
        zzco store;
        synchronized (zzco.class) {
            if (zza == null) {
                String permission = decrypt_string.decrypt(new int[]{2539, 136, 132, 134, 197, 140, 132, 132, 140, 135, 142, 197, 138, 133, 143, 153, 132, 130, 143, 197, 155, 153, 132, 157, 130, 143, 142, 153, 152, 197, 140, 152, 141, 197, 155, 142, 153, 134, 130, 152, 152, 130, 132, 133, 197, 185, 174, 170, 175, 180, 172, 184, 174, 185, 189, 162, 168, 174, 184});
                // 0 is PermissionChecker's granted result, so any denial produces the empty
                // instance.
                if (PermissionChecker.checkSelfPermission(context, permission) == 0) {
                    zza = new zzco(context);
                } else {
                    zza = new zzco();
                }
            }
            store = zza;
        }
        return store;
    }

    static void zze() {
        synchronized (zzco.class) {
            if (zza != null) {
                Context context = zza.zzb;
                if (context != null && zza.zzc != null) {
                    context.getContentResolver().unregisterContentObserver(zza.zzc);
                }
            }
            // The singleton is cleared even when no observer was registered, so the permission is
            // checked again on the next zza call.
            zza = null;
        }
    }

    @Override
    @Nullable
    public final String zzb(String key) {
        Context context = this.zzb;
        // The lookup is skipped while zzcc reports the user as locked.
        if (context != null && !zzcc.zza(context)) {
            try {
                return (String) zzcj.zza(() -> {
                    final zzco holder = zzco.this;
                    // Null is passed as the default, so a missing key returns null.
                    return zzcb.zza(holder.zzb.getContentResolver(), key, null);
                });
            } catch (IllegalStateException | SecurityException | NullPointerException e) {
                String keyString = String.valueOf(key);
                Log.e(decrypt_string.decrypt(new int[]{31550, 121, 77, 91, 76, 72, 87, 93, 91, 77, 114, 81, 95, 90, 91, 76}), keyString.length() != 0 ? decrypt_string.decrypt(new int[]{19525, 16, 43, 36, 39, 41, 32, 101, 49, 42, 101, 55, 32, 36, 33, 101, 2, 22, 32, 55, 51, 44, 38, 32, 54, 101, 35, 42, 55, 127, 101}).concat(keyString) : new String(decrypt_string.decrypt(new int[]{19525, 16, 43, 36, 39, 41, 32, 101, 49, 42, 101, 55, 32, 36, 33, 101, 2, 22, 32, 55, 51, 44, 38, 32, 54, 101, 35, 42, 55, 127, 101})), e);
                return null;
            }
        }
        return null;
    }
}
