/*
 * Holds a set of string and boolean request values that can be written to a Parcel and rendered as
 * a JSON string by zza(). Three public or package constructors fill the fields. The no-argument
 * one sets only the two booleans, while the account-based and nine-argument ones validate input
 * and build zzg by joining fixed fragments with field values. The package-private one copies every
 * value unchecked, in the same order as the parcel field ids. The chainable setters return this.
 * Since zza() reads the fields when it is called, setters must run before it to affect the output.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.internal.zzr;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzajc extends AbstractSafeParcelable implements zzafb {

    /**
     * Creator used by the Android Parcelable machinery to rebuild instances. It must agree with
     * the field ids 2 to 17 written by writeToParcel.
     */
    public static final Parcelable.Creator<zzajc> CREATOR = new zzajb();

    /**
     * Set to a fixed string only by the nine-argument constructor. zza() emits it only as a
     * fallback, under the same key as zzm, when zzm is empty.
     */
    private String zza;

    private String zzb;

    private String zzc;

    private String zzd;

    private String zze;

    private String zzf;

    private String zzg;

    /**
     * Built from fixed fragments plus field values by the public argument constructors, and copied
     * as given by the package-private one.
     */
    private String zzh;

    private boolean zzi;

    private boolean zzj;

    private String zzk;

    private String zzl;

    private String zzm;

    private String zzn;

    private boolean zzo;

    private String zzp;

    /**
     * Leaves every string null and zzo false. zza() on such an instance therefore outputs only the
     * three boolean keys, with zzj and zzi true and zzo false.
     */
    public zzajc() {
        this.zzi = true;
        this.zzj = true;
    }

    /**
     * Checks that accountIdentity is not null and that its zzd(), zzc() and idToken are non-empty;
     * checkNotEmpty throws IllegalArgumentException otherwise. zzj is never set here, so it keeps
     * its default of false.
     */
    public zzajc(zzr accountIdentity, String idToken) {
        Preconditions.checkNotNull(accountIdentity);
        this.zzl = Preconditions.checkNotEmpty(accountIdentity.zzd());
        this.zzm = Preconditions.checkNotEmpty(idToken);
        this.zze = Preconditions.checkNotEmpty(accountIdentity.zzc());
        this.zzi = true;
        // zzg becomes a fixed prefix followed by the user id taken from accountIdentity.zzc().
        StringBuilder builder = new StringBuilder();
        builder.append(decrypt_string.decrypt(new int[]{40999, 87, 85, 72, 81, 78, 67, 66, 85, 110, 67, 26}));
        builder.append(this.zze);
        this.zzg = builder.toString();
    }

    public zzajc(String email, String password, String userId, String idpToken, String providerIdToken, String pendingToken, String tenantId, String instanceId, String idToken) {
        this.zza = decrypt_string.decrypt(new int[]{464, 184, 164, 164, 160, 234, 255, 255, 225, 226, 231, 254, 224, 254, 224, 254, 225, 255, 188, 191, 179, 177, 188, 184, 191, 163, 164});
        this.zzc = email;
        this.zzd = password;
        this.zzh = providerIdToken;
        this.zzk = pendingToken;
        this.zzn = tenantId;
        this.zzp = instanceId;
        this.zzi = true;

        // Rejects the call only when email, password and pendingToken are all empty; any one
        // non-empty value is enough. For example, email null, password "" and pendingToken "abc"
        // passes.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(this.zzd) && TextUtils.isEmpty(this.zzk)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{739, 138, 135, 183, 140, 136, 134, 141, 207, 195, 130, 128, 128, 134, 144, 144, 183, 140, 136, 134, 141, 195, 130, 141, 135, 195, 130, 150, 151, 139, 160, 140, 135, 134, 195, 128, 130, 141, 141, 140, 151, 195, 130, 143, 143, 195, 129, 134, 195, 141, 150, 143, 143}));
        }
        // The user id is checked after the check above. If both checks would fail, the
        // combined-empty exception is the one thrown.
        this.zze = Preconditions.checkNotEmpty(userId);
        this.zzf = null;
        // Each non-empty value is wrapped in its own fixed leading fragment and a shared trailing
        // fragment, in this order: email, password, zzf, providerIdToken, pendingToken, idToken.
        // For example, with only email and userId set, zzg is the email fragment, the email, the
        // trailing fragment, then the final fragment and userId.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(this.zzc)) {
            builder.append(decrypt_string.decrypt(new int[]{65370, 51, 62, 5, 46, 53, 49, 63, 52, 103}));
            builder.append(this.zzc);
            builder.append(decrypt_string.decrypt(new int[]{39249, 119}));
        }
        if (!TextUtils.isEmpty(this.zzd)) {
            builder.append(decrypt_string.decrypt(new int[]{62614, 247, 245, 245, 243, 229, 229, 201, 226, 249, 253, 243, 248, 171}));
            builder.append(this.zzd);
            builder.append(decrypt_string.decrypt(new int[]{39249, 119}));
        }
        if (!TextUtils.isEmpty(this.zzf)) {
            builder.append(decrypt_string.decrypt(new int[]{36261, 204, 193, 192, 149, 149, 203, 209, 204, 195, 204, 192, 215, 152}));
            builder.append(this.zzf);
            builder.append(decrypt_string.decrypt(new int[]{39249, 119}));
        }
        if (!TextUtils.isEmpty(this.zzh)) {
            builder.append(decrypt_string.decrypt(new int[]{25764, 203, 197, 209, 208, 204, 251, 208, 203, 207, 193, 202, 251, 215, 193, 199, 214, 193, 208, 153}));
            builder.append(this.zzh);
            builder.append(decrypt_string.decrypt(new int[]{39249, 119}));
        }
        if (!TextUtils.isEmpty(this.zzk)) {
            builder.append(decrypt_string.decrypt(new int[]{47149, 78, 66, 73, 72, 16}));
            builder.append(this.zzk);
            builder.append(decrypt_string.decrypt(new int[]{39249, 119}));
        }
        // idToken is used only inside zzg; no field keeps it.
        if (!TextUtils.isEmpty(idToken)) {
            builder.append(decrypt_string.decrypt(new int[]{36083, 157, 156, 157, 144, 150, 206}));
            builder.append(idToken);
            builder.append(decrypt_string.decrypt(new int[]{39249, 119}));
        }
        // The final fragment and the user id are always appended, because zze was already checked
        // to be non-empty.
        builder.append(decrypt_string.decrypt(new int[]{25081, 137, 139, 150, 143, 144, 157, 156, 139, 176, 157, 196}));
        builder.append(this.zze);
        this.zzg = builder.toString();
        // This constructor sets zzj to true, unlike the account-based constructor, which leaves it
        // false.
        this.zzj = true;
    }

    /**
     * Performs no validation. Arguments map one-to-one onto fields zza to zzp, matching the parcel
     * ids 2 to 17 so that an instance rebuilt from a parcel keeps every value.
     */
    zzajc(String sessionInfo, String captchaToken, String email, String password, String userId, String idpToken, String requestUri, String providerIdToken, boolean returnSecureToken, boolean tokenRequired, String pendingToken, String displayName, String idToken, String tenantId, boolean recaptchaRequired, String instanceId) {
        this.zza = sessionInfo;
        this.zzb = captchaToken;
        this.zzc = email;
        this.zzd = password;
        this.zze = userId;
        this.zzf = idpToken;
        this.zzg = requestUri;
        this.zzh = providerIdToken;
        this.zzi = returnSecureToken;
        this.zzj = tokenRequired;
        this.zzk = pendingToken;
        this.zzl = displayName;
        this.zzm = idToken;
        this.zzn = tenantId;
        this.zzo = recaptchaRequired;
        this.zzp = instanceId;
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // zzj, zzi and zzo are always written, even when false.
        boolean z = this.zzj;
        jsonObject.put(decrypt_string.decrypt(new int[]{60050, 243, 231, 230, 253, 209, 224, 247, 243, 230, 247}), z);
        z = this.zzi;
        jsonObject.put(decrypt_string.decrypt(new int[]{57399, 69, 82, 67, 66, 69, 89, 100, 82, 84, 66, 69, 82, 99, 88, 92, 82, 89}), z);
        // zzb, zzg, zzn and zzp are omitted only when null. An empty string is still written under
        // its key.
        String str = this.zzb;
        if (str != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{7137, 136, 133, 181, 142, 138, 132, 143}), str);
        }
        str = this.zzg;
        if (str != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{65348, 52, 43, 55, 48, 6, 43, 32, 61}), str);
        }
        str = this.zzn;
        if (str != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{24892, 72, 89, 82, 93, 82, 72, 117, 88}), str);
        }
        str = this.zzp;
        if (str != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{26891, 123, 110, 101, 111, 98, 101, 108, 95, 100, 96, 110, 101}), str);
        }
        // zzl and zzm are tested with isEmpty, so both null and empty values are left out.
        z = TextUtils.isEmpty(this.zzl);
        if (!z) {
            jsonObject.put(decrypt_string.decrypt(new int[]{56392, 59, 45, 59, 59, 33, 39, 38, 1, 44}), this.zzl);
        }
        // zzm and zza share one key. A non-empty zzm wins; otherwise zza is used if it is
        // non-null. For example, after the nine-argument constructor zzm is null, so its fixed zza
        // string is emitted under this key.
        z = TextUtils.isEmpty(this.zzm);
        if (!z) {
            jsonObject.put(decrypt_string.decrypt(new int[]{11591, 53, 34, 54, 50, 34, 52, 51, 18, 53, 46}), this.zzm);
        } else {
            str = this.zza;
            if (str != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{11591, 53, 34, 54, 50, 34, 52, 51, 18, 53, 46}), str);
            }
        }
        z = this.zzo;
        jsonObject.put(decrypt_string.decrypt(new int[]{59298, 208, 199, 214, 215, 208, 204, 235, 198, 210, 225, 208, 199, 198, 199, 204, 214, 203, 195, 206}), z);
        return jsonObject.toString();
    }

    /**
     * Only this setter validates its input. An empty or null value throws
     * IllegalArgumentException, and the old zzb is kept.
     */
    public final zzajc zza(String captchaToken) {
        this.zzb = Preconditions.checkNotEmpty(captchaToken);
        return this;
    }

    public final zzajc zza(boolean tokenRequired) {
        this.zzj = false;
        return this;
    }

    /**
     * Accepts null, which makes zza() drop the tenant key entirely.
     */
    public final zzajc zzb(String tenantId) {
        this.zzn = tenantId;
        return this;
    }

    public final zzajc zzb(boolean recaptchaRequired) {
        this.zzo = true;
        return this;
    }

    public final zzajc zzc(boolean returnSecureToken) {
        this.zzi = true;
        return this;
    }

    /**
     * Writes the sixteen fields with ids 2 to 17 in declaration order; i is always 0, so each id
     * is the literal offset. The begin/finish header pair records the object's length. With
     * writeNull set to false, null strings are left out of the parcel instead of being written as
     * null.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int i = 0;
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, i + 2, this.zza, false);
        SafeParcelWriter.writeString(dest, i + 3, this.zzb, false);
        SafeParcelWriter.writeString(dest, i + 4, this.zzc, false);
        SafeParcelWriter.writeString(dest, i + 5, this.zzd, false);
        SafeParcelWriter.writeString(dest, i + 6, this.zze, false);
        SafeParcelWriter.writeString(dest, i + 7, this.zzf, false);
        SafeParcelWriter.writeString(dest, i + 8, this.zzg, false);
        SafeParcelWriter.writeString(dest, i + 9, this.zzh, false);
        SafeParcelWriter.writeBoolean(dest, i + 10, this.zzi);
        SafeParcelWriter.writeBoolean(dest, i + 11, this.zzj);
        SafeParcelWriter.writeString(dest, i + 12, this.zzk, false);
        SafeParcelWriter.writeString(dest, i + 13, this.zzl, false);
        SafeParcelWriter.writeString(dest, i + 14, this.zzm, false);
        SafeParcelWriter.writeString(dest, i + 15, this.zzn, false);
        SafeParcelWriter.writeBoolean(dest, i + 16, this.zzo);
        SafeParcelWriter.writeString(dest, i + 17, this.zzp, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
