package com.google.firebase.auth.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import java.util.Collections;
import java.util.Map;

/** The result of a sign-in: the user, whether it is new, and the provider's credential. */
public final class zzz extends AbstractSafeParcelable implements AuthResult {
    private final zzaf zza;

    public zzz(zzaf user) {
        this.zza = Preconditions.checkNotNull(user);
    }

    @Override
    public final FirebaseUser getUser() {
        return this.zza;
    }

    @Override
    public final AdditionalUserInfo getAdditionalUserInfo() {
        return new zzx(this.zza.getProviderId(), this.zza.zzi());
    }

    @Override
    public final AuthCredential getCredential() {
        return this.zza.zzh();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, this.zza, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    /** Provider facts of a sign-in. */
    static final class zzx extends AbstractSafeParcelable implements AdditionalUserInfo {
        private final String zza;
        private final boolean zzb;

        zzx(String providerId, boolean isNewUser) {
            this.zza = providerId;
            this.zzb = isNewUser;
        }

        @Override
        public final String getProviderId() {
            return this.zza;
        }

        @Override
        public final Map<String, Object> getProfile() {
            return Collections.emptyMap();
        }

        @Override
        public final String getUsername() {
            return null;
        }

        @Override
        public final boolean isNewUser() {
            return this.zzb;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(dest);
            SafeParcelWriter.writeString(dest, 1, this.zza, false);
            SafeParcelWriter.writeBoolean(dest, 2, this.zzb);
            SafeParcelWriter.finishObjectHeader(dest, start);
        }
    }
}
