/*
 * Service-side stub base for zzf, plus a static helper that turns a raw IBinder into a zzf.
 */
package com.google.android.play.core.review.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.common.decrypt_string;

public abstract class zze extends zzb implements zzf {

    /**
     * Returns null for a null binder. If the binder lives in this process, queryLocalInterface
     * returns the local zzf, which is used directly. Otherwise a zzd proxy wraps the binder so
     * that calls become one-way transactions.
     */
    public static zzf zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{9893, 198, 202, 200, 139, 194, 202, 202, 194, 201, 192, 139, 196, 203, 193, 215, 202, 204, 193, 139, 213, 201, 196, 220, 139, 198, 202, 215, 192, 139, 204, 203, 196, 213, 213, 215, 192, 211, 204, 192, 210, 139, 213, 215, 202, 209, 202, 198, 202, 201, 139, 236, 236, 203, 228, 213, 213, 247, 192, 211, 204, 192, 210, 246, 192, 215, 211, 204, 198, 192}));
        if (queryLocalInterface instanceof zzf) {
            return (zzf) queryLocalInterface;
        }
        return new zzd(binder);
    }

    protected zze() {
        super(null);
    }

}
