package com.google.firebase.auth.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.internal.zzaf;

import java.util.ArrayList;
import java.util.List;

/**
 * What a sign-in that needs a second factor leaves behind: the enrolled factors, the session,
 * the app name, the credential the sign-in started from and the user, if one was signed in.
 */
public final class zzal extends AbstractSafeParcelable {
    public static final android.os.Parcelable.Creator<zzal> CREATOR = new zzan();
    private final List<PhoneMultiFactorInfo> zza;
    private final zzam zzb;
    private final String zzc;
    private final com.google.firebase.auth.zzc zzd;
    private final zzaf zze;
    private final List<TotpMultiFactorInfo> zzf;

    public zzal(List<PhoneMultiFactorInfo> phoneFactors, zzam session, String appName, com.google.firebase.auth.zzc credential, zzaf user, List<TotpMultiFactorInfo> totpFactors) {
        this.zza = phoneFactors == null ? new ArrayList<PhoneMultiFactorInfo>() : phoneFactors;
        this.zzb = session;
        this.zzc = appName;
        this.zzd = credential;
        this.zze = user;
        this.zzf = totpFactors == null ? new ArrayList<TotpMultiFactorInfo>() : totpFactors;
    }

    /** All enrolled factors, phone ones first. */
    public final List<MultiFactorInfo> zza() {
        List<MultiFactorInfo> hints = new ArrayList<>();
        hints.addAll(this.zza);
        hints.addAll(this.zzf);
        return hints;
    }

    public final zzam zzb() {
        return this.zzb;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeTypedList(dest, 1, this.zza, false);
        SafeParcelWriter.writeParcelable(dest, 2, this.zzb, flags, false);
        SafeParcelWriter.writeString(dest, 3, this.zzc, false);
        SafeParcelWriter.writeParcelable(dest, 4, this.zzd, flags, false);
        SafeParcelWriter.writeParcelable(dest, 5, this.zze, flags, false);
        SafeParcelWriter.writeTypedList(dest, 6, this.zzf, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
