/*
 * Holds an access token with its optional expiry, two flags, scope list and package name as a
 * versioned safe-parcel. equals and hashCode cover every field except the version, and
 * writeToParcel writes all seven fields under numbers 1 to 7. zzm serves as the Parcelable
 * CREATOR.
 */
package com.google.android.gms.accountauth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public class TokenData extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<TokenData> CREATOR = new zzm();

    final int zza;
    private final String zzb;
    private final Long zzc;
    private final boolean zzd;
    private final boolean zze;
    private final List zzf;
    private final String zzg;

    /**
     * Only the token is checked: a null or empty token throws, while every other argument,
     * including a null expiry, scope list or package name, is stored as given.
     */
    TokenData(int version, String token, Long expirationTimeSeconds, boolean remoteConsent, boolean sessionOnly, List scopes, String packageName) {
        this.zza = version;
        this.zzb = Preconditions.checkNotEmpty(token);
        this.zzc = expirationTimeSeconds;
        this.zzd = remoteConsent;
        this.zze = sessionOnly;
        this.zzf = scopes;
        this.zzg = packageName;
    }

    @Override
    public final boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) is false.
        if (!(obj instanceof TokenData)) {
            return false;
        }
        TokenData tokenData = (TokenData) obj;
        // The version is left out, so two tokens that differ only in version compare equal; both
        // TextUtils.equals and Objects.equal treat two nulls as equal.
        return TextUtils.equals(this.zzb, tokenData.zzb) && Objects.equal(this.zzc, tokenData.zzc) && this.zzd == tokenData.zzd && this.zze == tokenData.zze && Objects.equal(this.zzf, tokenData.zzf) && Objects.equal(this.zzg, tokenData.zzg);
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hashes.
        return Objects.hashCode(this.zzb, this.zzc, Boolean.valueOf(this.zzd), Boolean.valueOf(this.zze), this.zzf, this.zzg);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
        // The boxed Long lets a missing expiry stay distinct from an expiry of zero.
        SafeParcelWriter.writeLongObject(parcel, 3, this.zzc, false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.zzd);
        SafeParcelWriter.writeBoolean(parcel, 5, this.zze);
        SafeParcelWriter.writeStringList(parcel, 6, this.zzf, false);
        SafeParcelWriter.writeString(parcel, 7, this.zzg, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Returns the token string, which the constructor guarantees is non-empty.
     */
    public final String zza() {
        return this.zzb;
    }
}
