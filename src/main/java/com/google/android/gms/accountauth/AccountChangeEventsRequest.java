package com.google.android.gms.accountauth;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Asks for the change events of one account after a given event index. Field ids 1 to 4 are the
 * version, the event index, the account name and the account.
 */
public class AccountChangeEventsRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountChangeEventsRequest> CREATOR = new com.google.android.gms.auth.zzb();

    final int zza;
    int zzb;
    @Deprecated
    String zzc;
    Account zzd;

    public AccountChangeEventsRequest() {
        this.zza = 1;
    }

    public AccountChangeEventsRequest(int version, int eventIndex, String accountName, Account account) {
        this.zza = version;
        this.zzb = eventIndex;
        this.zzc = accountName;
        this.zzd = account;
    }

    public Account getAccount() {
        return this.zzd;
    }

    public int getEventIndex() {
        return this.zzb;
    }

    public AccountChangeEventsRequest setAccount(Account account) {
        this.zzd = account;
        return this;
    }

    public AccountChangeEventsRequest setEventIndex(int eventIndex) {
        this.zzb = eventIndex;
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeInt(parcel, 2, this.zzb);
        SafeParcelWriter.writeString(parcel, 3, this.zzc, false);
        SafeParcelWriter.writeParcelable(parcel, 4, this.zzd, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
