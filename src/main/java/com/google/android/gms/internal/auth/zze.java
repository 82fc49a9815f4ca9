package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side of zzf, and the place a bound binder is turned into a zzf.
 */
public abstract class zze extends zzb implements zzf {

    public zze() {
        super(zza());
    }

    /**
     * The interface token both sides write and check.
     */
    static String zza() {
        return zzf.class.getName();
    }

    /**
     * Null for a null binder; a same-process zzf is used as it is, any other binder is wrapped in
     * a zzd proxy.
     */
    public static zzf zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(zza());
        if (local instanceof zzf) {
            return (zzf) local;
        }
        return new zzd(binder);
    }
}
