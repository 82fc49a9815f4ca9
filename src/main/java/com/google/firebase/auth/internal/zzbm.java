package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;

/**
 * Rebuilds zzbj from a safe parcel by reading fields by id until the object's end.
 */
public final class zzbm implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList totpMultiFactorInfo = null;
        ArrayList phoneMultiFactorInfo = null;
        // Loops until the end position taken from the object header.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                // Field 1 holds the phone factors and field 2 the TOTP factors. A field that is
                // absent stays null.
                case 1:
                    phoneMultiFactorInfo =
                            SafeParcelReader.createTypedList(
                                    parcel, header, PhoneMultiFactorInfo.CREATOR);
                    break;
                case 2:
                    totpMultiFactorInfo =
                            SafeParcelReader.createTypedList(
                                    parcel, header, TotpMultiFactorInfo.CREATOR);
                    break;
                default:
                    // Unknown field ids are skipped, so parcels with extra fields still read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if parsing did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Phone list first, then TOTP, the reverse of the local declaration order.
        return new zzbj(phoneMultiFactorInfo, totpMultiFactorInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbj[size];
    }
}
