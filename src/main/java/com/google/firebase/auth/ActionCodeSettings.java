package com.google.firebase.auth;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Where an emailed action link leads and which apps may open it. */
public class ActionCodeSettings extends AbstractSafeParcelable {
    private final String zza;
    private final String zzb;
    private final String zzc;
    private final String zzd;
    private final boolean zze;
    private final String zzf;
    private final boolean zzg;
    private String zzh;
    private int zzi;
    private final String zzj;

    private ActionCodeSettings(Builder builder) {
        this.zza = builder.zza;
        this.zzb = builder.zzb;
        this.zzc = null;
        this.zzd = builder.zzc;
        this.zze = builder.zzd;
        this.zzf = builder.zze;
        this.zzg = builder.zzf;
        this.zzj = builder.zzg;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return this.zza;
    }

    public String getIOSBundle() {
        return this.zzb;
    }

    public String getAndroidPackageName() {
        return this.zzd;
    }

    public boolean getAndroidInstallApp() {
        return this.zze;
    }

    public String getAndroidMinimumVersion() {
        return this.zzf;
    }

    public boolean canHandleCodeInApp() {
        return this.zzg;
    }

    public String getLinkDomain() {
        return this.zzj;
    }

    /** The kind of request the settings go with (password reset, email sign-in ...). */
    public final int zza() {
        return this.zzi;
    }

    public final void zza(int requestType) {
        this.zzi = requestType;
    }

    /** The locale the email is written in. */
    public final void zza(String languageCode) {
        this.zzh = languageCode;
    }

    public final String zzc() {
        return this.zzh;
    }

    /** The locale of the email, sent as the request language. */
    public final String zze() {
        return this.zzh;
    }

    /** The iOS App Store id (not set by this builder). */
    public final String zzd() {
        return this.zzc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.zza, false);
        SafeParcelWriter.writeString(dest, 2, this.zzb, false);
        SafeParcelWriter.writeString(dest, 3, this.zzc, false);
        SafeParcelWriter.writeString(dest, 4, this.zzd, false);
        SafeParcelWriter.writeBoolean(dest, 5, this.zze);
        SafeParcelWriter.writeString(dest, 6, this.zzf, false);
        SafeParcelWriter.writeBoolean(dest, 7, this.zzg);
        SafeParcelWriter.writeString(dest, 8, this.zzh, false);
        SafeParcelWriter.writeInt(dest, 9, this.zzi);
        SafeParcelWriter.writeString(dest, 10, this.zzj, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    /** Builds ActionCodeSettings; a URL is required. */
    public static class Builder {
        private String zza;
        private String zzb;
        private String zzc;
        private boolean zzd;
        private String zze;
        private boolean zzf;
        private String zzg;

        public Builder setUrl(String url) {
            this.zza = url;
            return this;
        }

        public Builder setIOSBundleId(String bundleId) {
            this.zzb = bundleId;
            return this;
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            this.zzc = packageName;
            this.zzd = installIfNotAvailable;
            this.zze = minimumVersion;
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            this.zzf = status;
            return this;
        }

        public Builder setLinkDomain(String linkDomain) {
            this.zzg = linkDomain;
            return this;
        }

        public ActionCodeSettings build() {
            if (this.zza == null) {
                throw new IllegalArgumentException("Cannot build ActionCodeSettings with null URL. Call #setUrl(String) before calling build()");
            }
            return new ActionCodeSettings(this);
        }
    }
}
