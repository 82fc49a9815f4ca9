package com.google.android.gms.accountauth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * One change to an account: field ids 1 to 6 are the version, event id, account name, change
 * type, event index and the changed-to name.
 */
public class AccountChangeEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountChangeEvent> CREATOR = new com.google.android.gms.auth.zza();

    final int zza;
    final long zzb;
    final String zzc;
    final int zzd;
    final int zze;
    final String zzf;

    public AccountChangeEvent(int version, long id, String accountName, int changeType, int eventIndex, String changeData) {
        this.zza = version;
        this.zzb = id;
        this.zzc = Preconditions.checkNotNull(accountName);
        this.zzd = changeType;
        this.zze = eventIndex;
        this.zzf = changeData;
    }

    public String getAccountName() {
        return this.zzc;
    }

    public int getChangeType() {
        return this.zzd;
    }

    public String getChangeData() {
        return this.zzf;
    }

    public int getEventIndex() {
        return this.zze;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeLong(parcel, 2, this.zzb);
        SafeParcelWriter.writeString(parcel, 3, this.zzc, false);
        SafeParcelWriter.writeInt(parcel, 4, this.zzd);
        SafeParcelWriter.writeInt(parcel, 5, this.zze);
        SafeParcelWriter.writeString(parcel, 6, this.zzf, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
