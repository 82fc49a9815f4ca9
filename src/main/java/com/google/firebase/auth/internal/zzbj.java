package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps phone and TOTP factors in separate lists so each can be written as its own typed list.
 */
public final class zzbj extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzbj> CREATOR =
            new zzbm();
    private final List<PhoneMultiFactorInfo> zza;
    private final List<TotpMultiFactorInfo> zzb;

    zzbj(
            List<PhoneMultiFactorInfo> phoneMultiFactorInfos,
            List<TotpMultiFactorInfo> totpMultiFactorInfos) {
        // Null lists are replaced with empty ones, so both fields are never null.
        this.zza = (phoneMultiFactorInfos == null) ? new ArrayList<>() : phoneMultiFactorInfos;
        this.zzb = (totpMultiFactorInfos == null) ? new ArrayList<>() : totpMultiFactorInfos;
    }

    /**
     * Returns null for null or empty input. Factors that are neither phone nor TOTP are dropped,
     * so the result can hold two empty lists.
     */
    public static zzbj zza(List<MultiFactorInfo> infos) {
        if (infos != null && !infos.isEmpty()) {
            List<PhoneMultiFactorInfo> phones = new ArrayList<>();
            List<TotpMultiFactorInfo> totps = new ArrayList<>();
            for (MultiFactorInfo info : infos) {
                if (info instanceof PhoneMultiFactorInfo) {
                    phones.add((PhoneMultiFactorInfo) info);
                } else {
                    if (info instanceof TotpMultiFactorInfo) {
                        totps.add((TotpMultiFactorInfo) info);
                    }
                }
            }
            return new zzbj(phones, totps);
        }
        return null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 1 and 2 mark the two lists in the parcel and must stay in step with the reading side
        // of CREATOR.
        SafeParcelWriter.writeTypedList(parcel, 1, this.zza, false);
        SafeParcelWriter.writeTypedList(parcel, 2, this.zzb, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Returns a new list with all phone factors before all TOTP factors, so the input order is not
     * kept. For example, [totp A, phone B, totp C] becomes [B, A, C].
     */
    public final List<MultiFactorInfo> zza() {
        List<MultiFactorInfo> result = new ArrayList<>();
        for (PhoneMultiFactorInfo phone : zza) {
            result.add(phone);
        }
        for (TotpMultiFactorInfo totp : zzb) {
            result.add(totp);
        }
        return result;
    }
}
