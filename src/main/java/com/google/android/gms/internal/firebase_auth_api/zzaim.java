package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Account update request. A setter given null marks the field for deletion instead (zzi tells
 * whether a field is marked); the JSON carries only the set fields.
 */
public final class zzaim implements zzafb {
    private String zza;
    private String zzb;
    private String zzc;
    private String zzd;
    private String zze;
    private String zzf;
    private String zzg;
    private final List<String> zzh = new ArrayList<>();
    private final List<String> zzj = new ArrayList<>();

    /** The ID token of the account to change. */
    public final zzaim zzd(String idToken) {
        this.zza = Preconditions.checkNotEmpty(idToken);
        return this;
    }

    public final zzaim zzc(String email) {
        if (email == null) {
            this.zzh.add(decrypt_string.decrypt(new int[]{33885, 24, 16, 28, 20, 17}));
        } else {
            this.zzb = email;
        }
        return this;
    }

    public final zzaim zzf(String password) {
        if (password == null) {
            this.zzh.add(decrypt_string.decrypt(new int[]{28796, 14, 25, 24, 29, 31, 8, 25, 24}));
        } else {
            this.zzc = password;
        }
        return this;
    }

    public final zzaim zzb(String displayName) {
        if (displayName == null) {
            this.zzh.add(decrypt_string.decrypt(new int[]{48871, 163, 174, 180, 183, 171, 166, 190, 184, 169, 166, 170, 162}));
        } else {
            this.zzd = displayName;
        }
        return this;
    }

    public final zzaim zzg(String photoUrl) {
        if (photoUrl == null) {
            this.zzh.add(decrypt_string.decrypt(new int[]{44555, 91, 67, 68, 95, 68, 84, 94, 89, 71}));
        } else {
            this.zze = photoUrl;
        }
        return this;
    }

    /** Unlinks a provider from the account. */
    public final zzaim zza(String providerId) {
        this.zzj.add(Preconditions.checkNotEmpty(providerId));
        return this;
    }

    /** The code of an emailed action. */
    public final zzaim zze(String oobCode) {
        this.zzf = Preconditions.checkNotEmpty(oobCode);
        return this;
    }

    public final zzaim zzh(String tenantId) {
        this.zzg = tenantId;
        return this;
    }

    public final String zzb() {
        return this.zzd;
    }

    public final String zzc() {
        return this.zzb;
    }

    public final String zzd() {
        return this.zzc;
    }

    public final String zze() {
        return this.zze;
    }

    /** Whether the named field is marked for deletion. */
    public final boolean zzi(String field) {
        Preconditions.checkNotEmpty(field);
        return this.zzh.contains(field);
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{32045, 95, 72, 89, 88, 95, 67, 126, 72, 78, 88, 95, 72, 121, 66, 70, 72, 67}), true);
        if (this.zza != null) {
            json.put(decrypt_string.decrypt(new int[]{823, 67, 82, 89, 86, 89, 67, 126, 83}), this.zza);
        }
        if (this.zzb != null) {
            json.put(decrypt_string.decrypt(new int[]{12357, 32, 40, 36, 44, 41}), this.zzb);
        }
        if (this.zzc != null) {
            json.put(decrypt_string.decrypt(new int[]{616, 24, 9, 27, 27, 31, 7, 26, 12}), this.zzc);
        }
        if (this.zzd != null) {
            json.put(decrypt_string.decrypt(new int[]{24214, 230, 247, 229, 229, 225, 249, 228, 242}), this.zzd);
        }
        if (this.zze != null) {
            json.put(decrypt_string.decrypt(new int[]{62981, 97, 108, 118, 117, 105, 100, 124, 75, 100, 104, 96}), this.zze);
        }
        if (this.zzf != null) {
            json.put(decrypt_string.decrypt(new int[]{47850, 133, 133, 136, 169, 133, 142, 143}), this.zzf);
        }
        if (this.zzg != null) {
            json.put(decrypt_string.decrypt(new int[]{5567, 214, 219, 235, 208, 212, 218, 209}), this.zzg);
        }
        if (!this.zzh.isEmpty()) {
            json.put(decrypt_string.decrypt(new int[]{17876, 176, 177, 184, 177, 160, 177, 149, 160, 160, 166, 189, 182, 161, 160, 177}), new JSONArray(this.zzh));
        }
        if (!this.zzj.isEmpty()) {
            json.put(decrypt_string.decrypt(new int[]{45738, 206, 207, 198, 207, 222, 207, 250, 216, 197, 220, 195, 206, 207, 216}), new JSONArray(this.zzj));
        }
        return json.toString();
    }
}
