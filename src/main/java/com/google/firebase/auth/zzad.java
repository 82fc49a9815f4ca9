package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers which apps have their sign-in endpoints set up. */
public final class zzad {
    private static final Set<String> zza = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private zzad() {
    }

    public static void zza(FirebaseApp app) {
        zza.add(app.getName());
    }

    public static boolean zzb(FirebaseApp app) {
        return zza.contains(app.getName());
    }
}
