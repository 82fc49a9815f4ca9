package com.google.firebase.auth;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A change of display name and/or photo; a value set to null removes it. */
public class UserProfileChangeRequest extends AbstractSafeParcelable {
    private final String zza;
    private final String zzb;
    private final boolean zzc;
    private final boolean zzd;
    private final Uri zze;

    UserProfileChangeRequest(String displayName, String photoUrl, boolean removeDisplayName, boolean removePhotoUri) {
        this.zza = displayName;
        this.zzb = photoUrl;
        this.zzc = removeDisplayName;
        this.zzd = removePhotoUri;
        this.zze = photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getDisplayName() {
        return this.zza;
    }

    public Uri getPhotoUri() {
        return this.zze;
    }

    /** The photo URL text. */
    public final String zza() {
        return this.zzb;
    }

    /** Whether the display name was set (possibly to null). */
    public final boolean zzb() {
        return this.zzc;
    }

    /** Whether the photo was set (possibly to null). */
    public final boolean zzc() {
        return this.zzd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, this.zza, false);
        SafeParcelWriter.writeString(dest, 3, this.zzb, false);
        SafeParcelWriter.writeBoolean(dest, 4, this.zzc);
        SafeParcelWriter.writeBoolean(dest, 5, this.zzd);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    /** Builds a change request. */
    public static class Builder {
        private String zza;
        private Uri zzb;
        private boolean zzc;
        private boolean zzd;

        public Builder setDisplayName(String displayName) {
            this.zza = displayName;
            this.zzc = true;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.zzb = photoUri;
            this.zzd = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this.zza, this.zzb == null ? null : this.zzb.toString(), this.zzc, this.zzd);
        }
    }
}
