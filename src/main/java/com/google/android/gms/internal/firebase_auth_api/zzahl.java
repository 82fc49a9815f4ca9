/*
 * Holds one account's fields as a mutable record, filled either all at once by the long
 * constructor or step by step by the zza/zzb/zzc setters, each of which returns this so calls can
 * be chained. The getters hand back the stored references, so the lists from zzk() and zzl() are
 * the live lists held here, not copies. The zzah status field is seeded by zzah.zzg() in the
 * no-argument constructor and can later be replaced only through zza(zzah), which rejects null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class zzahl {

    private String zzb;
    private List<zzahz> zzl;
    private String zza;
    private String zze;
    private zzaib zzf;
    private String zzd;
    private long zzh;
    private long zzi;
    private boolean zzj;
    private boolean zzc;
    private com.google.firebase.auth.zzc zzk;
    private String zzg;
    private zzah<com.google.firebase.auth.zzao> zzm;

    public zzahl() {
        this.zzf = new zzaib();
        this.zzm = zzah.zzg();
    }

    public zzahl(String uid, String email, boolean registered, String photoUrl, String displayName, zzaib providerInfo, String passwordHash,
                String lastKnownContent, long lastLoginAt, long createdAt, boolean disabled, com.google.firebase.auth.zzc multiFactor, List<zzahz> mfaInfos, zzah<com.google.firebase.auth.zzao> status) {
        this.zza = uid;
        this.zzb = email;
        this.zzc = registered;
        this.zzd = photoUrl;
        this.zze = displayName;

        // The provider entries are copied into a fresh list.
        zzaib newList;
        // A null providerInfo, or one whose zza() list is null, still leaves an empty zzaib in
        // place, so zzf is never null after construction.
        if (providerInfo == null) {
            newList = new zzaib();
        } else {
            List<zzaic> original = providerInfo.zza();
            zzaib userList = new zzaib();

            if (original != null) {
                userList.zza().addAll(original);
            }

            newList = userList;
        }

        this.zzf = newList;

        this.zzg = lastKnownContent;
        this.zzh = lastLoginAt;
        this.zzi = createdAt;
        this.zzj = false;
        this.zzk = null;

        // A null list becomes a new empty ArrayList; a non-null list is kept by reference, so
        // later edits by the caller show through zzk().
        this.zzl = mfaInfos == null ? new ArrayList<zzahz>() : mfaInfos;
        this.zzm = status;
    }

    public final String zzi() {
        return this.zza;
    }

    public final zzahl zza(zzah<com.google.firebase.auth.zzao> status) {
        this.zzm = Preconditions.checkNotNull(status);

        return this;
    }

    public final boolean zzm() {
        return this.zzc;
    }

    public final Uri zzc() {
        return !TextUtils.isEmpty(this.zze) ? Uri.parse(this.zze) : null;
    }

    public final String zzh() {
        return this.zzb;
    }

    public final List<zzahz> zzk() {
        return this.zzl;
    }

    public final zzahl zza(com.google.firebase.auth.zzc multiFactor) {
        this.zzk = multiFactor;

        return this;
    }

    public final zzahl zzc(String displayName) {
        this.zze = displayName;

        return this;
    }

    public final boolean zzn() {
        return this.zzj;
    }

    /**
     * Rejects a null list, then swaps in a fresh zzaib holding the given entries, dropping
     * whatever provider entries were stored before.
     */
    public final zzahl zza(List<zzaic> userRecords) {
        Preconditions.checkNotNull(userRecords);
        this.zzf = new zzaib();

        this.zzf.zza().addAll(userRecords);

        return this;
    }

    public final zzahl zza(boolean disabled) {
        this.zzj = disabled;

        return this;
    }

    public final zzahl zzb(String email) {
        this.zzb = email;
        return this;
    }

    public final zzahl zza(String photoUrl) {
        this.zzd = photoUrl;
        return this;
    }

    public final List<zzaic> zzl() {
        return this.zzf.zza();
    }

    public final com.google.firebase.auth.zzc zze() {
        return this.zzk;
    }

    public final zzah<com.google.firebase.auth.zzao> zzd() {
        return this.zzm;
    }

    public final long zzb() {
        return this.zzi;
    }

    public final long zza() {
        return this.zzh;
    }

    public final String zzj() {
        return this.zzg;
    }

    public final String zzg() {
        return this.zzd;
    }

    public final zzaib zzf() {
        return this.zzf;
    }
}
