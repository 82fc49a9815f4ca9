package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a zzaja, which has no fields of its own. */
public final class zzaiz implements Parcelable.Creator<zzaja> {
    @Override
    public final zzaja createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaja();
    }

    @Override
    public final zzaja[] newArray(int size) {
        return new zzaja[size];
    }
}
