package com.google.android.gms.internal.firebase_auth_api;

/** String helpers. */
final class zzp {
    private zzp() {
    }

    /** Null for an empty string. */
    static String zzb(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    /** An empty string for null. */
    static String zzc(String value) {
        return value == null ? "" : value;
    }

    static boolean zzd(String value) {
        return value == null || value.isEmpty();
    }
}
