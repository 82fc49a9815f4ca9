/*
 * Reads a zzam back from the layout its writeToParcel produces: id 1 is the token, 2 the tenant
 * id, 3 the phone factors, 4 the TOTP factors and 5 the zzaf value, and unknown ids are skipped.
 * The result is built with the five-argument constructor, so the factories' argument checks do not
 * run on parcelled data.
 */
package com.google.firebase.auth.internal;

import com.google.firebase.auth.internal.zzaf;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;

public final class zzap implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields that were never written stay null. A zzam from the token factory has no factor
        // lists, and one from the list factory has no token, which is what zzd() tests.
        String token = null;
        String tenantId = null;
        ArrayList<PhoneMultiFactorInfo> phoneFactors = null;
        ArrayList<TotpMultiFactorInfo> totpFactors = null;
        zzaf extraInfo = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 5: {
                    extraInfo = SafeParcelReader.createParcelable(parcel, header, zzaf.CREATOR);
                    break;
                }
                case 4: {
                    totpFactors = SafeParcelReader.createTypedList(parcel, header, TotpMultiFactorInfo.CREATOR);
                    break;
                }
                case 3: {
                    phoneFactors = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
                    break;
                }
                case 2: {
                    tenantId = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 1: {
                    // This is the last case, so leaving the switch here acts the same as a break.
                    token = SafeParcelReader.createString(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzam(token, tenantId, phoneFactors, totpFactors, extraInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzam[size];
    }
}
