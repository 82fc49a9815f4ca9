/*
 * Rebuilds a zzal from a safe-parcel. The loop reads one field header at a time, dispatches on its
 * id and stops at the end offset taken from the object header. Ids 1 to 6 map to the phone factor
 * list, a nested zzam, a string, a credential, a zzaf value and the TOTP factor list. Any other id
 * is skipped, so a parcel carrying extra fields still reads.
 */
package com.google.firebase.auth.internal;

import com.google.firebase.auth.internal.zzaf;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;

public final class zzan implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A field whose id never appears in the parcel stays null, and that null goes into the
        // zzal constructor unchanged.
        ArrayList<PhoneMultiFactorInfo> phoneFactors = null;
        zzam session = null;
        String value = null;
        com.google.firebase.auth.zzc credential = null;
        zzaf extraInfo = null;
        ArrayList<TotpMultiFactorInfo> totpFactors = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 6: {
                    totpFactors = SafeParcelReader.createTypedList(parcel, header, TotpMultiFactorInfo.CREATOR);
                    break;
                }
                case 5: {
                    extraInfo = SafeParcelReader.createParcelable(parcel, header, zzaf.CREATOR);
                    break;
                }
                case 4: {
                    credential = SafeParcelReader.createParcelable(parcel, header, com.google.firebase.auth.zzc.CREATOR);
                    break;
                }
                case 3: {
                    value = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 2: {
                    // The nested session is read with zzam.CREATOR, so it follows zzap's field
                    // layout.
                    session = SafeParcelReader.createParcelable(parcel, header, zzam.CREATOR);
                    break;
                }
                case 1: {
                    phoneFactors = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
                }
            }
        }
        // Fails with a parse error if reading ran past the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzal(phoneFactors, session, value, credential, extraInfo, totpFactors);
    }

    @Override
    public final Object[] newArray(int size) {
        // Entries of the new array start as null.
        return new zzal[size];
    }
}
