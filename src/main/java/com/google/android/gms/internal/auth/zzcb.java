/*
 * Reads string values by key from a content provider URI and caches each provider answer,
 * including misses, in a static map. The first call registers zzca on the URI and its descendants.
 * When zzca sets the change flag, the next call wipes every cache and swaps the generation token
 * zzl. A lookup snapshots the token under the class lock, queries outside the lock, and then
 * stores through zzc. As a result, a value fetched before a reset is never cached after it.
 */
package com.google.android.gms.internal.auth;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public final class zzcb {
    public static final Uri zzb;
    public static final Pattern zzc;
    public static final Uri zza;
    public static final Pattern zzd;
    /**
     * This stays null until the first call, and a non-null value marks that the observer is
     * already registered.
     */
    static HashMap zze;
    private static Object zzl;

    static final String[] zzj;
    static final HashMap zzg;
    static final HashMap zzi;
    /**
     * zzca sets this flag, and zza tests and clears it atomically.
     */
    static final AtomicBoolean zzk;
    static final HashMap zzh;
    static final HashMap zzf;
    private static boolean zzm;

    static {
        zza = Uri.parse(decrypt_string.decrypt(new int[]{19240, 75, 71, 70, 92, 77, 70, 92, 18, 7, 7, 75, 71, 69, 6, 79, 71, 71, 79, 68, 77, 6, 73, 70, 76, 90, 71, 65, 76, 6, 79, 91, 78, 6, 79, 91, 77, 90, 94, 65, 75, 77, 91}));
        zzb = Uri.parse(decrypt_string.decrypt(new int[]{65429, 246, 250, 251, 225, 240, 251, 225, 175, 186, 186, 246, 250, 248, 187, 242, 250, 250, 242, 249, 240, 187, 244, 251, 241, 231, 250, 252, 241, 187, 242, 230, 243, 187, 242, 230, 240, 231, 227, 252, 246, 240, 230, 186, 229, 231, 240, 243, 252, 237}));
        zzc = Pattern.compile(decrypt_string.decrypt(new int[]{20872, 214, 160, 185, 244, 252, 250, 253, 237, 244, 252, 244, 231, 230, 244, 241, 237, 251, 244, 241, 161, 172}), 2);
        zzd = Pattern.compile(decrypt_string.decrypt(new int[]{8291, 61, 75, 83, 31, 5, 2, 15, 16, 6, 31, 5, 31, 12, 5, 5, 31, 13, 12, 31, 13, 74, 71}), 2);
        zzk = new AtomicBoolean();
        zzf = new HashMap();
        zzg = new HashMap();
        zzh = new HashMap();
        zzi = new HashMap();
        zzj = new String[0];
    }

    /**
     * Returns the cached or provider value for key, or defaultValue when that value is null or
     * absent.
     */
    public static String zza(ContentResolver resolver, String key, String defaultValue) {
        Object token;
        synchronized (zzcb.class) {
            if (zze == null) {
                zzk.set(false);
                zze = new HashMap();
                zzl = new Object();
                zzm = false;
                resolver.registerContentObserver(zza, true, new zzca(null));
            } else if (zzk.getAndSet(false)) {
                zze.clear();
                zzf.clear();
                zzg.clear();
                zzh.clear();
                zzi.clear();
                zzl = new Object();
                zzm = false;
            }
            token = zzl;
            if (zze.containsKey(key)) {
                String cached = (String) zze.get(key);
                // A cached null is a recorded miss and also yields defaultValue without a new
                // query.
                return cached != null ? cached : defaultValue;
            }
        }
        Cursor cursor = resolver.query(zza, null, null, new String[]{key}, null);
        // A null cursor returns the default without caching, so the next call queries again.
        if (cursor == null) {
            return defaultValue;
        }
        try {
            if (cursor.moveToFirst()) {
                // The second column of the first row is taken as the value.
                String result = cursor.getString(1);
                if (result != null && result.equals(null)) {
                    result = null;
                }
                zzc(token, key, result);
                return result != null ? result : defaultValue;
            }
            // A cursor with no rows caches null, so later calls for the same key skip the query.
            zzc(token, key, null);
            return defaultValue;
        } finally {
            cursor.close();
        }
    }

    // Stores the value only if the cache was not reset since the lookup started.
    private static void zzc(Object token, String key, String value) {
        synchronized (zzcb.class) {
            if (token == zzl) {
                zze.put(key, value);
            }
        }
    }
}
