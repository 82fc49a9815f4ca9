/*
 * Holds one phone multi-factor result set once in the constructor: a PhoneMultiFactorInfo, five
 * strings, a long and two booleans, each read back through a getter whose name need not match its
 * field.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.PhoneMultiFactorInfo;

public final class zzaar {
    /**
     * The only field not declared final, yet nothing in this class assigns it after construction.
     */
    private PhoneMultiFactorInfo zza;
    private final String zzb;
    private final String zzc;
    private final long zzd;
    private final boolean zze;
    private final String zzf;
    private final String zzg;
    private final String zzh;
    private final boolean zzi;

    /**
     * unusedFlag is never stored. The getters do not follow field order: zzc() returns
     * refreshToken, zzd() returns uid, zze() returns displayName, zzf() returns idToken and zzg()
     * returns factorId.
     */
    public zzaar(PhoneMultiFactorInfo phoneInfo, String displayName, String uid, long enrollmentTime, boolean verified, boolean unusedFlag, String factorId, String idToken, String refreshToken, boolean enabled) {
        this.zza = phoneInfo;
        this.zzb = displayName;
        this.zzc = uid;
        this.zzd = enrollmentTime;
        this.zze = verified;
        this.zzf = factorId;
        this.zzg = idToken;
        this.zzh = refreshToken;
        this.zzi = enabled;
    }

    /**
     * Returns zzd, the enrollmentTime argument, not the zza field.
     */
    public final long zza() {
        return this.zzd;
    }

    public final PhoneMultiFactorInfo zzb() {
        return this.zza;
    }

    public final String zzc() {
        return this.zzh;
    }

    public final String zzd() {
        return this.zzc;
    }

    public final String zze() {
        return this.zzb;
    }

    public final String zzf() {
        return this.zzg;
    }

    public final String zzg() {
        return this.zzf;
    }

    /**
     * Returns zze, the verified argument; zzi() below returns enabled.
     */
    public final boolean zzh() {
        return this.zze;
    }

    public final boolean zzi() {
        return this.zzi;
    }
}
