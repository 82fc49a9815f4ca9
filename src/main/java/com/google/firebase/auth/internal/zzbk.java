package com.google.firebase.auth.internal;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzahz;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

public final class zzbk {
    /**
     * A non-empty zze makes a phone factor even when zzb is also set. With neither, the result is
     * null.
     */
    public static MultiFactorInfo zza(zzahz enrollment) {
        TotpMultiFactorInfo totpInfo = null;
        if (enrollment == null) {
            return null;
        }
        if (!TextUtils.isEmpty(enrollment.zze())) {
            return new PhoneMultiFactorInfo(
                    enrollment.zzd(),
                    enrollment.zzc(),
                    enrollment.zza(),
                    Preconditions.checkNotEmpty(enrollment.zze()));
        }
        if (enrollment.zzb() != null) {
            totpInfo = new TotpMultiFactorInfo(
                    enrollment.zzd(),
                    enrollment.zzc(),
                    enrollment.zza(),
                    Preconditions.checkNotNull(enrollment.zzb(), decrypt_string.decrypt(new int[]{31277, 89, 66, 89, 93, 100, 67, 75, 66, 13,
                            78, 76, 67, 67, 66, 89, 13, 79, 72, 13,
                            67, 88, 65, 65, 3})));
        }
        return totpInfo;
    }

    /**
     * Never returns null: null or empty input gives a new empty list. Enrollments that convert to
     * null are skipped.
     */
    public static List<MultiFactorInfo> zza(List<zzahz> enrollments) {
        if (enrollments != null && !enrollments.isEmpty()) {
            List<MultiFactorInfo> result = new ArrayList<>();
            for (zzahz enrollment : enrollments) {
                MultiFactorInfo mfaInfo = zza(enrollment);
                if (mfaInfo != null) {
                    result.add(mfaInfo);
                }
            }
            return result;
        }
        return new ArrayList<>();
    }
}
