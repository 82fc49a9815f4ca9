/*
 * A value object that pairs a required Context with an optional zzdj. Its equality, hash code and
 * text form are all built from both fields.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import com.common.decrypt_string;

import java.util.Objects;

import javax.annotation.Nullable;

final class zzcd extends zzda {
    private final Context zza;
    private final zzdj zzb;

    /**
     * A null context throws NullPointerException with a message, while supplier may be null.
     */
    zzcd(Context context, @Nullable zzdj supplier) {
        this.zza = Objects.requireNonNull(context, decrypt_string.decrypt(new int[]{145, 223, 228, 253, 253, 177, 242, 254, 255, 229, 244, 233, 229}));
        this.zzb = supplier;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through zzda's accessors, so any zzda holding equal values counts as equal, not
        // just a zzcd.
        if (obj instanceof zzda) {
            zzda other = (zzda) obj;
            if (this.zza.equals(other.zza())) {
                zzdj present = this.zzb;
                zzdj suppliedPresent = other.zzb();
                // This comparison is null-safe, so two null suppliers are equal.
                if (present == null ? suppliedPresent == null : present.equals(suppliedPresent)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both field hashes using the constant 1000003, and a null supplier contributes 0.
        // For example, a context hash of 5 with a null supplier gives (1000006 * 1000003) ^ 0,
        // where the multiplication wraps on int overflow.
        int hash = 1000003 ^ this.zza.hashCode();
        zzdj present = this.zzb;
        return (hash * 1000003) ^ (present == null ? 0 : present.hashCode());
    }

    @Override
    public final String toString() {
        String contextSummary = this.zza.toString();
        // String.valueOf prints a null supplier as the text null instead of throwing.
        String supplierSummary = String.valueOf(this.zzb);
        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{18192, 86, 124, 113, 119, 99, 83, 127, 126, 100, 117, 104, 100, 107, 115, 127, 126, 100, 117, 104, 100, 45}));
        builder.append(contextSummary);
        builder.append(decrypt_string.decrypt(new int[]{41214, 210, 222, 150, 155, 140, 147, 155, 138, 151, 157, 184, 151, 146, 155, 177, 136, 155, 140, 140, 151, 154, 155, 141, 195}));
        builder.append(supplierSummary);
        builder.append(decrypt_string.decrypt(new int[]{9715, 142}));
        return builder.toString();
    }

    @Override
    final Context zza() {
        return this.zza;
    }

    @Override
    @Nullable
    final zzdj zzb() {
        return this.zzb;
    }
}
