/*
 * Keeps a process-wide registry, keyed by a Firebase app's API key, of a string/int pair and of
 * weakly held listeners, and builds strings from that pair. Storing a pair with zza(FirebaseApp,
 * String, int) calls zza() on each live listener that zza(String, zzago) recorded under the same
 * key. The zzb, zzc and zzd builders read the pair under the zza lock and use a fixed decoded
 * prefix when none is stored, while zza(String) throws instead. Each builder joins the output of
 * the private zza(String, int, boolean) with a fixed decoded suffix. Each map is guarded by
 * synchronizing on the map itself.
 */
package com.google.android.gms.internal.firebase_auth_api;

import androidx.collection.ArrayMap;

import com.common.decrypt_string;
import com.google.firebase.FirebaseApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class zzagm {

    /**
     * Holds one pair per API key. A later registration for the same key replaces the earlier pair,
     * and nothing in this class removes an entry.
     */
    private static final Map<String, zzagl> zza = new ArrayMap<>();
    /**
     * Holds a listener list per API key. Weak references let listeners be collected without
     * unregistering. Collected references stay in their list until the whole list is dropped by
     * zza(FirebaseApp, String, int).
     */
    private static final Map<String, List<WeakReference<zzago>>> zzb = new ArrayMap<>();

    /**
     * Stores the pair before notifying, so a listener that reads through zzb, zzc or zzd from its
     * callback sees the new value. The two locks are taken one after the other, not nested.
     * Example: key "k" has two references and one referent was collected. The live one is called,
     * update becomes true, and the list is kept with both entries.
     */
    public static void zza(FirebaseApp app, String name, int version) {
        // Both maps use this API key, so two apps with the same API key share one pair and one
        // listener list.
        String apiKey = app.getOptions().getApiKey();
        synchronized (zza) {
            zza.put(apiKey, new zzagl(name, version));
        }
        synchronized (zzb) {
            if (zzb.containsKey(apiKey)) {
                // Notify the listeners still alive; drop the entry when none is left.
                List<WeakReference<zzago>> list = zzb.get(apiKey);
                // Becomes true as soon as one referent is still reachable.
                boolean update = false;
                for (WeakReference<zzago> ref : list) {
                    zzago listener = ref.get();
                    if (listener != null) {
                        // Runs while the zzb lock is held, so other threads registering listeners
                        // wait until every callback here has returned.
                        listener.zza();
                        update = true;
                    }
                }
                // Runs only when a list exists for the key and none of its referents is alive. The
                // dead listener list is then removed; the pair just stored stays.
                if (!update) {
                    zzb.remove(apiKey);
                }
            }
        }
    }

    /**
     * True once a pair has been recorded for this app's API key; nothing removes it afterwards.
     */
    public static boolean zza(FirebaseApp app) {
        return zza.containsKey(app.getOptions().getApiKey());
    }

    /**
     * Unlike zzb, zzc and zzd, this builder has no fallback. It throws IllegalStateException with
     * a decoded message when no pair was registered for the key.
     */
    public static String zza(String apiKey) {
        zzagl pair;
        synchronized (zza) {
            pair = zza.get(apiKey);
        }
        if (pair == null) {
            throw new IllegalStateException(decrypt_string.decrypt(
                    new int[]{
                            30788,
                            16,
                            54,
                            45,
                            33,
                            32,
                            100,
                            48,
                            43,
                            100,
                            35,
                            33,
                            48,
                            100,
                            48,
                            44,
                            33,
                            100,
                            33,
                            41,
                            49,
                            40,
                            37,
                            48,
                            43,
                            54,
                            100,
                            51,
                            45,
                            32,
                            35,
                            33,
                            48,
                            100,
                            33,
                            42,
                            32,
                            52,
                            43,
                            45,
                            42,
                            48,
                            104,
                            100,
                            38,
                            49,
                            48,
                            100,
                            42,
                            43,
                            100,
                            33,
                            41,
                            49,
                            40,
                            37,
                            48,
                            43,
                            54,
                            100,
                            33,
                            42,
                            32,
                            52,
                            43,
                            45,
                            42,
                            48,
                            100,
                            43,
                            50,
                            33,
                            54,
                            54,
                            45,
                            32,
                            33,
                            55,
                            100,
                            34,
                            43,
                            49,
                            42,
                            32,
                            106
                    }));
        }
        // The flag passed to the builder is true when the stored string contains a short decoded
        // marker. zzb, zzc and zzd make a similar check, each with its own encoded marker. The
        // fixed decoded suffix is then appended.
        return zza(pair.zzb(), pair.zza(), pair.zzb().contains(decrypt_string.decrypt(new int[]{59408, 42})))
                + decrypt_string.decrypt(new int[]{1461, 208, 216, 192, 217, 212, 193, 218, 199, 154, 212, 192, 133, 133, 193, 221, 154, 221, 212, 219, 209, 217, 208, 199});
    }

    /**
     * With a stored pair, the result is a one-character decoded prefix, the builder output and a
     * fixed suffix. Without one, a fixed decoded base replaces the first two parts. Both branches
     * append the same encoded suffix.
     */
    public static String zzc(String apiKey) {
        zzagl pair;
        synchronized (zza) {
            pair = zza.get(apiKey);
        }
        if (pair != null) {
            return decrypt_string.decrypt(new int[]{48961}) +
                    zza(pair.zzb(), pair.zza(), pair.zzb().contains(decrypt_string.decrypt(new int[]{26646, 44}))) +
                    decrypt_string.decrypt(new int[]{
                            26432,
                            41,
                            36,
                            37,
                            46,
                            52,
                            41,
                            52,
                            57,
                            52,
                            47,
                            47,
                            44,
                            43,
                            41,
                            52,
                            110,
                            39,
                            47,
                            47,
                            39,
                            44,
                            37,
                            33,
                            48,
                            41,
                            51,
                            110,
                            35,
                            47,
                            45,
                            111,
                            54,
                            114
                    });
        }
        // Reached when no pair is registered. Unlike zza(String), it does not throw.
        return decrypt_string.decrypt(new int[]{7620, 172, 176, 176, 180, 183, 254, 235, 235, 245, 246, 243, 234, 244, 234, 244, 234, 245, 235}) +
                decrypt_string.decrypt(new int[]{
                        26432,
                        41,
                        36,
                        37,
                        46,
                        52,
                        41,
                        52,
                        57,
                        52,
                        47,
                        47,
                        44,
                        43,
                        41,
                        52,
                        110,
                        39,
                        47,
                        47,
                        39,
                        44,
                        37,
                        33,
                        48,
                        41,
                        51,
                        110,
                        35,
                        47,
                        45,
                        111,
                        54,
                        114
                });
    }

    /**
     * Has the same shape as zzc: a single-character decoded prefix plus the builder output, or a
     * fixed base when no pair exists. It appends a different fixed suffix.
     */
    public static String zzb(String apiKey) {
        zzagl pair;
        synchronized (zza) {
            pair = zza.get(apiKey);
        }
        // The pair is read once under the lock, so a concurrent registration can't change it
        // between the null check and its use.
        String header = pair != null ? decrypt_string.decrypt(new int[]{43280}) + zza(pair.zzb(), pair.zza(), pair.zzb().contains(decrypt_string.decrypt(new int[]{42624, 186}))) : decrypt_string.decrypt(new int[]{19816, 0, 28, 28, 24, 27, 82, 71, 71, 89, 90, 95, 70, 88, 70, 88, 70, 89, 71});
        return header + decrypt_string.decrypt(new int[]{36488, 255, 255, 255, 166, 239, 231, 231, 239, 228, 237, 233, 248, 225, 251, 166, 235, 231, 229, 167, 225, 236, 237, 230, 252, 225, 252, 241, 252, 231, 231, 228, 227, 225, 252, 167, 254, 187, 167, 250, 237, 228, 241, 225, 230, 239, 248, 233, 250, 252, 241});
    }

    /**
     * Duplicates are not filtered: adding one listener twice stores two references, and it is
     * called twice per update. The listener is not called on registration, even when a pair
     * already exists.
     */
    public static void zza(String apiKey, zzago listener) {
        synchronized (zzb) {
            if (zzb.containsKey(apiKey)) {
                zzb.get(apiKey).add(new WeakReference<>(listener));
            } else {
                List<WeakReference<zzago>> list = new ArrayList<>();
                list.add(new WeakReference<>(listener));
                zzb.put(apiKey, list);
            }
        }
    }

    /**
     * Has the same structure as zzb with its own prefix, fallback and suffix.
     */
    public static String zzd(String apiKey) {
        zzagl pair;
        synchronized (zza) {
            pair = zza.get(apiKey);
        }
        String header = pair != null ? decrypt_string.decrypt(new int[]{34792}) + zza(pair.zzb(), pair.zza(), pair.zzb().contains(decrypt_string.decrypt(new int[]{26204, 102}))) : decrypt_string.decrypt(new int[]{14268, 212, 200, 200, 204, 207, 134, 147, 147, 141, 142, 139, 146, 140, 146, 140, 146, 141, 147});
        return header + decrypt_string.decrypt(new int[]{18502, 53, 35, 37, 51, 52, 35, 50, 41, 45, 35, 40, 104, 33, 41, 41, 33, 42, 35, 39, 54, 47, 53, 104, 37, 41, 43, 105, 48, 119});
    }

    /**
     * Chooses one of two decoded prefixes by isDebug, then appends name, a separator that differs
     * between the branches, the version in decimal and a decoded ending. For example, version 7 is
     * appended as the text "7".
     */
    private static String zza(String name, int version, boolean isDebug) {
        String base;
        if (isDebug) {
            base = decrypt_string.decrypt(
                    new int[]{
                            55386,
                            50,
                            46,
                            46,
                            42,
                            96,
                            117,
                            117,
                            107,
                            104,
                            109,
                            116,
                            106,
                            116,
                            106,
                            116,
                            107,
                            117,
                            1
                    }) +
                    name +
                    decrypt_string.decrypt(new int[]{42724, 185, 222});
        } else {
            base = decrypt_string.decrypt(
                    new int[]{
                            6331,
                            211,
                            207,
                            207,
                            203,
                            129,
                            148,
                            148,
                            138,
                            137,
                            140,
                            149,
                            139,
                            149,
                            139,
                            149,
                            138,
                            148
                    }) +
                    name + decrypt_string.decrypt(new int[]{28245, 111});
        }
        return base + version + decrypt_string.decrypt(new int[]{47911, 8});
    }
}
