/*
 * A two-string value class implementing zzaie; both strings may be null. Its accessors are
 * crossed: zzb() returns the first field and zza() the second. equals and hashCode follow that
 * mapping with null-safe comparison.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

final class zzagq extends zzaie {

    private final String zza;
    private final String zzb;

    zzagq(String first, String second) {
        this.zza = first;
        this.zzb = second;
    }


    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof zzaie) {
            zzaie other = (zzaie) o;
            String first = this.zza;
            // The first field is matched against other.zzb(), the accessor that returns the first
            // field, so equality stays symmetric between implementations.
            if (first == null ? other.zzb() == null : first.equals(other.zzb())) {
                String second = this.zzb;
                if (second == null ? other.zza() == null : second.equals(other.zza())) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public final int hashCode() {
        String first = this.zza;
        int hashCode = first == null ? 0 : first.hashCode();
        String second = this.zzb;
        // A null field contributes 0. With both fields null, the result is (0 ^ 1000003) * 1000003
        // in int arithmetic.
        return (hashCode ^ 1000003) * 1000003 ^ (second != null ? second.hashCode() : 0);
    }


    @Override
    public final String toString() {
        String first = this.zza;
        String second = this.zzb;
        return new StringBuilder(decrypt_string.decrypt(new int[]{59218, 0, 55, 49, 51, 34, 38, 49, 58, 51, 23, 60, 52, 61, 32, 49, 55, 63, 55, 60, 38, 1, 38, 51, 38, 55, 41, 34, 32, 61, 36, 59, 54, 55, 32, 111})).append(first).append(decrypt_string.decrypt(new int[]{50726, 10, 6, 67, 72, 64, 73, 84, 69, 67, 75, 67, 72, 82, 117, 82, 71, 82, 67, 27})).append(second).append(decrypt_string.decrypt(new int[]{39261, 32})).toString();
    }

    @Override
    final String zza() {
        return this.zzb;
    }

    @Override
    final String zzb() {
        return this.zza;
    }
}
