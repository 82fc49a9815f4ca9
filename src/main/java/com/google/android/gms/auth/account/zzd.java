package com.google.android.gms.auth.account;

import android.os.IBinder;
import android.os.IInterface;

import com.common.decrypt_string;

/**
 * Turns the bound work account service's binder into a zze.
 */
public final class zzd {
    private zzd() {
    }

    /**
     * The service's interface descriptor, the same text zzam declares.
     */
    static String zza() {
        return decrypt_string.decrypt(new int[]{14935, 52, 56, 58, 121, 48, 56, 56, 48, 59, 50, 121, 54, 57, 51, 37, 56, 62, 51, 121, 48, 58, 36, 121, 54, 34, 103, 103, 35, 63, 121, 54, 52, 52, 56, 34, 57, 35, 121, 30, 0, 56, 37, 60, 22, 52, 52, 56, 34, 57, 35, 4, 50, 37, 33, 62, 52, 50});
    }

    public static zze zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(zza());
        return local instanceof zze ? (zze) local : new zzc(binder);
    }
}
