/*
 * An immutable five-value class, built by zzags.zza(), that implements zzaif. zzags leaves only
 * the second value possibly null. equals compares against any zzaif through its accessors, and
 * hashCode combines the same five fields. toString joins every field with decoded labels.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

final class zzagp extends zzaif {

    private final String zza;
    private final String zzb;
    private final String zzc;
    private final zzahh zzd;
    private final String zze;

    /**
     * No null checks are made here; the builder rejects null for the first, third, fourth and
     * fifth values.
     */
    zzagp(String apiKey, String appId, String projectId, zzahh keyInfo, String secret) {
        this.zza = apiKey;
        this.zzb = appId;
        this.zzc = projectId;
        this.zzd = keyInfo;
        this.zze = secret;
    }


    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof zzaif) {
            zzaif other = (zzaif) o;
            if (this.zza.equals(other.zzd())) {
                String appId = this.zzb;
                // Compared null-safely because zzags.zzc accepts null for this value; two nulls
                // count as equal.
                if (appId == null ? other.zze() == null : appId.equals(other.zze())) {
                    if (this.zzc.equals(other.zzf()) && this.zzd.equals(other.zzb()) && this.zze.equals(other.zzc())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.zza.hashCode();
        String appId = this.zzb;
        // Each field is XORed into the running value, which is then multiplied by the prime
        // 1000003 with int overflow. A null second value contributes 0, which matches equals
        // treating two nulls as equal.
        return ((((((((hashCode ^ 1000003) * 1000003) ^ (appId == null ? 0 : appId.hashCode())) * 1000003) ^ this.zzc.hashCode()) * 1000003) ^ this.zzd.hashCode()) * 1000003) ^ this.zze.hashCode();
    }

    @Override
    public final String toString() {
        String apiKey = this.zza;
        String appId = this.zzb;
        String projectId = this.zzc;
        String keyInfo = String.valueOf(this.zzd);
        String secret = this.zze;
        return new StringBuilder(decrypt_string.decrypt(new int[]{21619, 33, 22, 5, 28, 24, 22, 39, 28, 24, 22, 29, 33, 22, 2, 6, 22, 0, 7, 8, 3, 1, 28, 5, 26, 23, 22, 1, 58, 23, 78})).append(apiKey).append(decrypt_string.decrypt(new int[]{9785, 21, 25, 77, 92, 87, 88, 87, 77, 112, 93, 4})).append(appId).append(decrypt_string.decrypt(new int[]{4064, 204, 192, 148, 143, 139, 133, 142, 221})).append(projectId).append(decrypt_string.decrypt(new int[]{29240, 20, 24, 76, 87, 83, 93, 86, 108, 65, 72, 93, 5})).append(keyInfo).append(decrypt_string.decrypt(new int[]{3246, 130, 142, 199, 202, 250, 193, 197, 203, 192, 147})).append(secret).append(decrypt_string.decrypt(new int[]{13766, 187})).toString();
    }

    /**
     * Accessors don't follow field order: zzd returns the first value, zze the second, zzf the
     * third, zzb the fourth and zzc the fifth.
     */
    @Override
    public final String zzc() {
        return this.zze;
    }

    @Override
    public final String zze() {
        return this.zzb;
    }

    @Override
    public final String zzd() {
        return this.zza;
    }

    @Override
    public final zzahh zzb() {
        return this.zzd;
    }

    @Override
    public final String zzf() {
        return this.zzc;
    }
}
