package com.google.android.gms.internal.firebase_auth_api;

import android.os.Handler;
import android.os.Looper;

/** A handler on the given looper (the token refresh thread). */
public class zze extends Handler {
    public zze(Looper looper) {
        super(looper);
    }
}
