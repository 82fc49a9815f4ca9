/*
 * Sets the change flag in zzcb on any change, so the next zzcb lookup clears its caches.
 */
package com.google.android.gms.internal.auth;

import android.database.ContentObserver;
import android.os.Handler;

final class zzca extends ContentObserver {
    zzca(Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        zzcb.zzk.set(true);
    }
}
