/*
 * Wraps a non-null list of account change events in a versioned safe-parcel so it can cross a
 * Binder boundary; writeToParcel emits the version as field 1 and the list as field 2, and zzc
 * serves as the Parcelable CREATOR.
 */
package com.google.android.gms.accountauth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public class AccountChangeEventsResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountChangeEventsResponse> CREATOR = new zzc();

    final int zza;
    final List zzb;

    /**
     * Keeps the version as given; a null list throws at once through checkNotNull, so getEvents
     * never returns null.
     */
    AccountChangeEventsResponse(int versionCode, List list) {
        this.zza = versionCode;
        this.zzb = Preconditions.checkNotNull(list);
    }

    /**
     * Public callers cannot choose a version: it is fixed at 1.
     */
    public AccountChangeEventsResponse(List<AccountChangeEvent> list) {
        this.zza = 1;
        this.zzb = Preconditions.checkNotNull(list);
    }

    public List<AccountChangeEvent> getEvents() {
        return this.zzb;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field numbers 1 and 2 must match whatever reads this parcel back.
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeTypedList(parcel, 2, this.zzb, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
