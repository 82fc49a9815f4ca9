package com.google.android.gms.internal.firebase_auth_api;

/** The registry of known extensions handed to the parse calls; messages here declare none. */
public class zzakv {
    private static volatile zzakv zza;

    public static zzakv zza() {
        zzakv registry = zza;
        if (registry == null) {
            synchronized (zzakv.class) {
                registry = zza;
                if (registry == null) {
                    registry = new zzakv();
                    zza = registry;
                }
            }
        }
        return registry;
    }
}
