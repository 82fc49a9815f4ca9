package com.google.firebase.auth.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzaap;
import com.google.android.gms.internal.firebase_auth_api.zzahw;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.auth.MultiFactor;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.auth.zzao;
import com.google.firebase.auth.zzc;
import com.google.firebase.auth.internal.zzab;
import com.google.firebase.auth.internal.zzah;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user: its provider entries (the first one is the account itself), session
 * tokens, metadata, second factors and passkeys.
 */
public final class zzaf extends FirebaseUser {
    public static final Parcelable.Creator<zzaf> CREATOR = new Parcelable.Creator<zzaf>() {
        @Override
        public zzaf createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            zzahw tokens = null;
            String appName = null;
            String version = null;
            String tenantId = null;
            java.util.ArrayList<zzab> providers = null;
            zzah metadata = null;
            Boolean anonymous = null;
            boolean isNewUser = false;
            zzc credential = null;
            ArrayList<MultiFactorInfo> factors = null;
            String passkeys = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: tokens = SafeParcelReader.createParcelable(parcel, header, zzahw.CREATOR); break;
                    case 3: appName = SafeParcelReader.createString(parcel, header); break;
                    case 4: providers = SafeParcelReader.createTypedList(parcel, header, zzab.CREATOR); break;
                    case 6: version = SafeParcelReader.createString(parcel, header); break;
                    case 7: metadata = SafeParcelReader.createParcelable(parcel, header, zzah.CREATOR); break;
                    case 8: tenantId = SafeParcelReader.createString(parcel, header); break;
                    case 9: anonymous = SafeParcelReader.readBooleanObject(parcel, header); break;
                    case 10: isNewUser = SafeParcelReader.readBoolean(parcel, header); break;
                    case 11: credential = SafeParcelReader.createParcelable(parcel, header, com.google.firebase.auth.zzc.CREATOR); break;
                    case 12:
                        factors = new ArrayList<>();
                        SafeParcelReader.readList(parcel, header, factors, MultiFactorInfo.class.getClassLoader());
                        break;
                    case 13: passkeys = SafeParcelReader.createString(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            zzaf user = new zzaf(FirebaseApp.getInstance(appName), providers);
            if (tokens != null) {
                user.zza(tokens);
            }
            user.zza(version);
            user.zza(metadata);
            user.zzb(tenantId);
            if (Boolean.FALSE.equals(anonymous)) {
                user.zzb();
            }
            user.zza(isNewUser);
            user.zza(credential);
            user.zzc(factors);
            if (passkeys != null) {
                try {
                    user.zzb(zzao.zza(new JSONArray(passkeys)));
                } catch (JSONException e) {
                    throw new zzaap(e);
                }
            }
            return user;
        }

        @Override
        public zzaf[] newArray(int size) {
            return new zzaf[size];
        }
    };
    private final String zza;
    private List<zzab> zzb;
    private zzab zzc;
    private List<String> zzd;
    private zzahw zze;
    private Boolean zzf;
    private String zzg = "2";
    private zzah zzh;
    private boolean zzi;
    private zzc zzj;
    private List<MultiFactorInfo> zzk = new ArrayList<>();
    private List<zzao> zzl = new ArrayList<>();
    private String zzm;

    public zzaf(FirebaseApp app, List<? extends UserInfo> providerData) {
        Preconditions.checkNotNull(app);
        this.zza = app.getName();
        zza(providerData);
    }

    @Override
    public final String getUid() {
        return this.zzc.getUid();
    }

    @Override
    public final String getProviderId() {
        return this.zzc.getProviderId();
    }

    @Override
    public final String getDisplayName() {
        return this.zzc.getDisplayName();
    }

    @Override
    public final Uri getPhotoUrl() {
        return this.zzc.getPhotoUrl();
    }

    @Override
    public final String getEmail() {
        return this.zzc.getEmail();
    }

    @Override
    public final String getPhoneNumber() {
        return this.zzc.getPhoneNumber();
    }

    @Override
    public final boolean isEmailVerified() {
        return this.zzc.isEmailVerified();
    }

    @Override
    public final String getTenantId() {
        return this.zzm;
    }

    /**
     * Anonymous while no provider other than the account's own is linked and no email or phone
     * is known; zzb() ends it for good.
     */
    @Override
    public final boolean isAnonymous() {
        if (this.zzf == null || this.zzf.booleanValue()) {
            boolean anonymous = this.zzb.size() <= 1 && this.zzc.getEmail() == null && this.zzc.getPhoneNumber() == null;
            this.zzf = Boolean.valueOf(anonymous);
        }
        return this.zzf.booleanValue();
    }

    @Override
    public final FirebaseUserMetadata getMetadata() {
        return this.zzh;
    }

    @Override
    public final MultiFactor getMultiFactor() {
        return new zzaj(this);
    }

    @Override
    public final List<? extends UserInfo> getProviderData() {
        return this.zzb;
    }

    @Override
    public final FirebaseApp zza() {
        return FirebaseApp.getInstance(this.zza);
    }

    @Override
    public final synchronized FirebaseUser zza(List<? extends UserInfo> providerData) {
        Preconditions.checkNotNull(providerData);
        this.zzb = new ArrayList<>(providerData.size());
        this.zzd = new ArrayList<>(providerData.size());
        for (UserInfo info : providerData) {
            zzab entry = info instanceof zzab ? (zzab) info : new zzab(info.getUid(), info.getProviderId(), info.getDisplayName(),
                    info.getPhotoUrl() == null ? null : info.getPhotoUrl().toString(), info.getEmail(), info.getPhoneNumber(), info.isEmailVerified());
            if (this.zzb.isEmpty()) {
                this.zzc = entry;
            } else {
                this.zzd.add(entry.getProviderId());
            }
            this.zzb.add(entry);
        }
        if (this.zzc == null) {
            this.zzc = this.zzb.get(0);
        }
        return this;
    }

    @Override
    public final void zza(zzahw tokens) {
        this.zze = Preconditions.checkNotNull(tokens);
    }

    /** The version of the stored form. */
    public final void zza(String version) {
        this.zzg = version;
    }

    public final void zza(zzah metadata) {
        this.zzh = metadata;
    }

    /** Whether the account is new (returned by the server at sign-in). */
    public final void zza(boolean isNewUser) {
        this.zzi = isNewUser;
    }

    /** The credential the server returned with the account, if any. */
    public final void zza(zzc credential) {
        this.zzj = credential;
    }

    public final void zzb(String tenantId) {
        this.zzm = tenantId;
    }

    @Override
    public final FirebaseUser zzb() {
        this.zzf = Boolean.FALSE;
        return this;
    }

    @Override
    public final void zzb(List<zzao> passkeys) {
        this.zzl = passkeys == null ? new ArrayList<zzao>() : new ArrayList<>(passkeys);
    }

    @Override
    public final zzahw zzc() {
        return this.zze;
    }

    @Override
    public final void zzc(List<MultiFactorInfo> factors) {
        this.zzk = factors == null ? new ArrayList<MultiFactorInfo>() : new ArrayList<>(factors);
    }

    @Override
    public final String zzd() {
        return this.zze == null ? null : this.zze.zzc();
    }

    @Override
    public final String zze() {
        return this.zze == null ? null : this.zze.zzc();
    }

    @Override
    public final List<zzao> zzf() {
        return this.zzl;
    }

    @Override
    public final List<String> zzg() {
        return this.zzd;
    }

    public final zzc zzh() {
        return this.zzj;
    }

    public final boolean zzi() {
        return this.zzi;
    }

    public final List<zzab> zzj() {
        return this.zzb;
    }

    public final List<MultiFactorInfo> zzk() {
        return this.zzk;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, this.zze, flags, false);
        SafeParcelWriter.writeParcelable(dest, 2, this.zzc, flags, false);
        SafeParcelWriter.writeString(dest, 3, this.zza, false);
        SafeParcelWriter.writeTypedList(dest, 4, this.zzb, false);
        SafeParcelWriter.writeStringList(dest, 5, this.zzd, false);
        SafeParcelWriter.writeString(dest, 6, this.zzg, false);
        SafeParcelWriter.writeParcelable(dest, 7, this.zzh, flags, false);
        SafeParcelWriter.writeString(dest, 8, this.zzm, false);
        SafeParcelWriter.writeBooleanObject(dest, 9, this.zzf, false);
        SafeParcelWriter.writeBoolean(dest, 10, this.zzi);
        SafeParcelWriter.writeParcelable(dest, 11, this.zzj, flags, false);
        SafeParcelWriter.writeList(dest, 12, this.zzk, false);
        JSONArray passkeys = new JSONArray();
        for (zzao passkey : this.zzl) {
            passkeys.put(zzao.zza(passkey));
        }
        SafeParcelWriter.writeString(dest, 13, passkeys.toString(), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
