package com.google.android.gms.internal.auth_api_phone;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;

public final class zzac {
    /**
     * Each Feature pairs a name with a version. Here zza and zzb are version 2, zzc is 1 and zzd
     * is 3.
     */
    public static final Feature zza = new Feature(decrypt_string.decrypt(new int[]{15191, 36, 58, 36, 8, 52, 56, 51, 50, 8, 54, 34, 35, 56, 49, 62, 59, 59}), 2L);
    public static final Feature zzb = new Feature(decrypt_string.decrypt(new int[]{44594, 65, 95, 65, 109, 81, 93, 86, 87, 109, 80, 64, 93, 69, 65, 87, 64}), 2L);
    public static final Feature zzc = new Feature(decrypt_string.decrypt(new int[]{63822, 61, 35, 61, 17, 60, 43, 58, 60, 39, 43, 56, 43}), 1L);
    public static final Feature zzd = new Feature(decrypt_string.decrypt(new int[]{59460, 49, 55, 33, 54, 27, 39, 43, 42, 55, 33, 42, 48}), 3L);
    /**
     * All four features in a fixed order, for callers that need the whole set.
     */
    public static final Feature[] zze = {zza, zzb, zzc, zzd};
}
