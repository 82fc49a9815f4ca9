/*
 * Keeps one cache per content URI, holding all name and value rows from that provider. The rows
 * load lazily on the first lookup and are dropped when zzcf reports a change. Instances come only
 * from the factory zza, which stores them in zzb by URI, while zzd unregisters every observer and
 * empties that registry. Lookups use double-checked locking on zzg with the volatile zzh. If a
 * load throws one of the caught exceptions, zzh stays null and the next lookup loads again.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzdc;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class zzcg implements zzcl {
    /**
     * Registry of live instances keyed by URI, guarded by the class lock.
     */
    private static final Map zzb = new ArrayMap();
    /**
     * The query projection: the loader reads column 0 as the name and column 1 as the value.
     */
    public static final String[] zza = {decrypt_string.decrypt(new int[]{47952, 59, 53, 41}), decrypt_string.decrypt(new int[]{49853, 203, 220, 209, 200, 216})};
    private final List zzi;
    /**
     * Null means not yet loaded or invalidated, and this field is written only while holding zzg.
     */
    private volatile Map zzh;
    private final Runnable zze;
    private final ContentObserver zzf = new zzcf(this, null);
    private final Object zzg = new Object();
    private final ContentResolver zzc;
    private final Uri zzd;

    private zzcg(ContentResolver resolver, Uri uri, Runnable runnable) {
        this.zzi = new ArrayList();
        resolver.getClass();
        uri.getClass();
        this.zzc = resolver;
        this.zzd = uri;
        this.zze = runnable;
        // The observer is registered without descendants, so only changes to this exact URI reset
        // the cache.
        resolver.registerContentObserver(uri, false, this.zzf);
    }

    /**
     * Returns the existing instance for uri and ignores the runnable passed by later calls. If
     * construction throws SecurityException, the method returns null and stores nothing.
     */
    public static zzcg zza(ContentResolver resolver, Uri uri, Runnable runnable) {
        synchronized (zzcg.class) {
            Map instances = zzb;
            zzcg existing = (zzcg) instances.get(uri);
            if (existing == null) {
                try {
                    zzcg created = new zzcg(resolver, uri, runnable);
                    try {
                        instances.put(uri, created);
                        existing = created;
                    } catch (SecurityException e) {
                        existing = created;
                    }
                } catch (SecurityException e) {
                    return existing;
                }
            }
            return existing;
        }
    }

    static void zzd() {
        synchronized (zzcg.class) {
            for (zzcg cache : (Collection<zzcg>) zzb.values()) {
                cache.zzc.unregisterContentObserver(cache.zzf);
            }
            zzb.clear();
        }
    }

    @Override
    public final Object zzb(String key) {
        Map loaded = this.zzh;
        if (loaded == null) {
            synchronized (this.zzg) {
                loaded = this.zzh;
                if (loaded == null) {
                    // The query reads from disk, so disk reads are allowed for this thread, and
                    // the finally block restores the old policy.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        loaded = (Map) zzcj.zza(() -> {
                            Cursor cursor = zzc.query(zzd, zza, null, null, null);
                            if (cursor == null) {
                                return Collections.emptyMap();
                            }
                            try {
                                int count = cursor.getCount();
                                if (count == 0) {
                                    return Collections.emptyMap();
                                }
                                Map map;
                                // Up to 256 rows go into an ArrayMap. Larger results go into a
                                // HashMap sized to the row count with load factor 1.0, so it never
                                // resizes while filling.
                                if (count <= 256) {
                                    map = new ArrayMap(count);
                                } else {
                                    map = new HashMap(count, 1.0f);
                                }
                                while (cursor.moveToNext()) {
                                    String name = cursor.getString(0);
                                    String value = cursor.getString(1);
                                    map.put(name, value);
                                }
                                return map;
                            } finally {
                                cursor.close();
                            }
                        });
                    } catch (SecurityException | SQLiteException | IllegalStateException e) {
                        Log.e(decrypt_string.decrypt(new int[]{28513, 34, 14, 15, 7, 8, 6, 20, 19, 0, 21, 8, 14, 15, 34, 14, 15, 21, 4, 15, 21, 45, 5, 19}), decrypt_string.decrypt(new int[]{30326, 38, 30, 19, 24, 25, 2, 15, 6, 19, 48, 26, 23, 17, 86, 3, 24, 23, 20, 26, 19, 86, 2, 25, 86, 26, 25, 23, 18, 86, 53, 25, 24, 2, 19, 24, 2, 38, 4, 25, 0, 31, 18, 19, 4, 90, 86, 3, 5, 31, 24, 17, 86, 18, 19, 16, 23, 3, 26, 2, 86, 0, 23, 26, 3, 19, 5}));
                        // This lookup then falls back to the empty map and returns null.
                        loaded = null;
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                    this.zzh = loaded;
                }
            }
        }
        // A missing key and a failed load both return null.
        return (String) (loaded == null ? Collections.emptyMap() : loaded).get(key);
    }

    /**
     * Drops the loaded map and calls zzdc.zzd while holding zzg, then runs every zzch callback
     * under this instance's lock.
     */
    public final void zze() {
        synchronized (this.zzg) {
            this.zzh = null;
            zzdc.zzd();
        }
        synchronized (this) {
            for (zzch callback : (List<zzch>) this.zzi) {
                callback.zza();
            }
        }
    }
}
