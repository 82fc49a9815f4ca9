package com.google.firebase.auth.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzaap;
import com.google.android.gms.internal.firebase_auth_api.zzahl;
import com.google.android.gms.internal.firebase_auth_api.zzaic;
import com.google.firebase.auth.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** What one provider holds for a user; the first entry of a user is its own account. */
public final class zzab extends AbstractSafeParcelable implements UserInfo {
    public static final Parcelable.Creator<zzab> CREATOR = new Parcelable.Creator<zzab>() {
        @Override
        public zzab createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String[] values = new String[6];
            boolean verified = false;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int id = SafeParcelReader.getFieldId(header);
                if (id >= 1 && id <= 6) {
                    values[id - 1] = SafeParcelReader.createString(parcel, header);
                } else if (id == 7) {
                    verified = SafeParcelReader.readBoolean(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzab(values[0], values[1], values[2], values[3], values[4], values[5], verified);
        }

        @Override
        public zzab[] newArray(int size) {
            return new zzab[size];
        }
    };
    private final String zza;
    private final String zzb;
    private final String zzc;
    private final String zzd;
    private final String zze;
    private final String zzf;
    private final boolean zzg;

    public zzab(String uid, String providerId, String displayName, String photoUrl, String email, String phoneNumber, boolean emailVerified) {
        this.zza = uid;
        this.zzb = providerId;
        this.zzc = displayName;
        this.zzd = photoUrl;
        this.zze = email;
        this.zzf = phoneNumber;
        this.zzg = emailVerified;
    }

    /** The account's own entry, from the account lookup. */
    public zzab(zzahl accountInfo, String providerId) {
        this(Preconditions.checkNotEmpty(accountInfo.zzi()), Preconditions.checkNotEmpty(providerId), accountInfo.zzg(),
                accountInfo.zzc() == null ? null : accountInfo.zzc().toString(), accountInfo.zzh(), accountInfo.zzj(), accountInfo.zzm());
    }

    /** A linked provider's entry. */
    public zzab(zzaic providerInfo) {
        this(providerInfo.zzd(), Preconditions.checkNotEmpty(providerInfo.zze()), providerInfo.zzf(),
                providerInfo.zza() == null ? null : providerInfo.zza().toString(), providerInfo.zzb(), providerInfo.zzg(), false);
    }

    /** Reads the form written by zzb(). */
    public static zzab zza(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new zzab(object.optString("userId", null), object.optString("providerId", null), object.optString("displayName", null),
                    object.optString("photoUrl", null), object.optString("email", null), object.optString("phoneNumber", null),
                    object.optBoolean("isEmailVerified"));
        } catch (JSONException e) {
            throw new zzaap(e);
        }
    }

    /** The JSON form kept by the user cache. */
    public final String zzb() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("userId", this.zza);
            object.putOpt("providerId", this.zzb);
            object.putOpt("displayName", this.zzc);
            object.putOpt("photoUrl", this.zzd);
            object.putOpt("email", this.zze);
            object.putOpt("phoneNumber", this.zzf);
            object.putOpt("isEmailVerified", Boolean.valueOf(this.zzg));
            return object.toString();
        } catch (JSONException e) {
            throw new zzaap(e);
        }
    }

    @Override
    public final String getUid() {
        return this.zza;
    }

    @Override
    public final String getProviderId() {
        return this.zzb;
    }

    @Override
    public final String getDisplayName() {
        return this.zzc;
    }

    @Override
    public final Uri getPhotoUrl() {
        return TextUtils.isEmpty(this.zzd) ? null : Uri.parse(this.zzd);
    }

    @Override
    public final String getEmail() {
        return this.zze;
    }

    @Override
    public final String getPhoneNumber() {
        return this.zzf;
    }

    @Override
    public final boolean isEmailVerified() {
        return this.zzg;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.zza, false);
        SafeParcelWriter.writeString(dest, 2, this.zzb, false);
        SafeParcelWriter.writeString(dest, 3, this.zzc, false);
        SafeParcelWriter.writeString(dest, 4, this.zzd, false);
        SafeParcelWriter.writeString(dest, 5, this.zze, false);
        SafeParcelWriter.writeString(dest, 6, this.zzf, false);
        SafeParcelWriter.writeBoolean(dest, 7, this.zzg);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
