/*
 * A mutable builder for zzagp. Each setter stores its value and returns this for chaining. zza()
 * builds once the four required values are present, or throws IllegalStateException naming each
 * missing one.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.Objects;

final class zzags extends zzaii {

    private String zza;
    private String zzb;
    private String zzc;
    private zzahh zzd;
    private String zze;

    @Override
    public final zzaii zza(zzahh keyInfo) {
        // requireNonNull rejects null at set time with a decoded message. A value that was never
        // set is caught later by zza().
        this.zzd = Objects.requireNonNull(keyInfo, decrypt_string.decrypt(new int[]{
                53624,
                54,
                13,
                20,
                20,
                88,
                12,
                23,
                19,
                29,
                22,
                44,
                1,
                8,
                29
        }));
        return this;
    }

    @Override
    public final zzaii zza(String value) {
        this.zze = Objects.requireNonNull(value, decrypt_string.decrypt(new int[]{17420, 66, 121, 96, 96, 44, 101, 104, 88, 99, 103, 105, 98}));
        return this;
    }

    @Override
    public final zzaii zzb(String value) {
        this.zza = Objects.requireNonNull(value, decrypt_string.decrypt(new int[]{58009, 215, 236, 245, 245, 185, 233, 235, 246, 239, 240, 253, 252, 235, 208, 253}));
        return this;
    }

    @Override
    public final zzaii zzd(String value) {
        this.zzc = Objects.requireNonNull(value, decrypt_string.decrypt(new int[]{3033, 151, 172, 181, 181, 249, 173, 182, 178, 188, 183}));
        return this;
    }

    @Override
    public final zzaif zza() {
        // The second value is not checked, so it may still be null when building.
        if (this.zza != null && this.zzc != null && this.zzd != null && this.zze != null) {
            return new zzagp(this.zza, this.zzb, this.zzc, this.zzd, this.zze);
        }
        // Appends one decoded label per missing value in a fixed order. For example, if the first
        // and fifth were never set, two labels are appended and the message names both.
        StringBuilder sb = new StringBuilder();
        if (this.zza == null) {
            sb.append(decrypt_string.decrypt(new int[]{4134, 6, 86, 84, 73, 80, 79, 66, 67, 84, 111, 66}));
        }
        if (this.zzc == null) {
            sb.append(decrypt_string.decrypt(new int[]{53865, 73, 29, 6, 2, 12, 7}));
        }
        if (this.zzd == null) {
            sb.append(decrypt_string.decrypt(new int[]{3575, 215, 131, 152, 156, 146, 153, 163, 142, 135, 146}));
        }
        if (this.zze == null) {
            sb.append(decrypt_string.decrypt(new int[]{58728, 72, 1, 12, 60, 7, 3, 13, 6}));
        }
        throw new IllegalStateException(new StringBuilder(decrypt_string.decrypt(new int[]{41038, 3, 39, 61, 61, 39, 32, 41, 110, 60, 43, 63, 59, 39, 60, 43, 42, 110, 62, 60, 33, 62, 43, 60, 58, 39, 43, 61, 116})).append(String.valueOf(sb)).toString());
    }

    @Override
    public final zzaii zzc(String value) {
        // This is the only setter without a null check, which leaves the second value optional.
        this.zzb = value;
        return this;
    }
}
