/*
 * Forwards every change notification to the owning zzcg's zze, which drops that instance's loaded
 * map.
 */
package com.google.android.gms.internal.auth;

import android.database.ContentObserver;
import android.os.Handler;

final class zzcf extends ContentObserver {
    final zzcg zza;

    zzcf(zzcg owner, Handler handler) {
        super(null);
        this.zza = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.zza.zze();
    }
}
