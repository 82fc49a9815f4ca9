package com.google.android.gms.internal.firebase_au00th_api;

import android.util.Log;

/** Turns a failure to read a server reply into zzaco, logging which reply type failed. */
public final class zzajl {
    private zzajl() {
    }

    public static zzaco zza(Exception cause, String tag, String reply) {
        String message = "Failed to parse " + tag + " for string [" + reply + "] with exception: " + cause.getMessage();
        Log.e(tag, message);
        return new zzaco(message, cause);
    }
}
