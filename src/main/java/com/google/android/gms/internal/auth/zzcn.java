/*
 * Registered by zzco on a URI and its descendants, this observer calls zzdc.zzd on every change.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzdc;
import android.database.ContentObserver;
import android.os.Handler;

final class zzcn extends ContentObserver {
    zzcn(zzco owner, Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        zzdc.zzd();
    }
}
