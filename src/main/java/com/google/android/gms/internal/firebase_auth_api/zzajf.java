/*
 * Holds a required email and password plus an optional displayName and idToken, and renders them
 * as a JSON string in zza(). The idToken branch hands the JSON object to the zzajl.zza helpers.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzajf
        implements zzafb {

    private String zza;
    private String zzb;
    private final String zzc;
    private final String zzd;
    /**
     * Only the constructor assigns this, always to true, so zza() always writes true.
     */
    private boolean zze;

    /**
     * Email and password must be non-empty, or checkNotEmpty throws IllegalArgumentException.
     * displayName and idToken are stored unchecked.
     */
    public zzajf(String email, String password, String displayName, String idToken) {
        this.zza = Preconditions.checkNotEmpty(email);
        this.zzb = Preconditions.checkNotEmpty(password);
        this.zzc = displayName;
        this.zzd = idToken;
        this.zze = true;
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String str = this.zza;
        jsonObject.put(decrypt_string.decrypt(new int[]{57416, 45, 37, 41, 33, 36}), str);
        str = this.zzb;
        jsonObject.put(decrypt_string.decrypt(new int[]{25755, 235, 250, 232, 232, 236, 244, 233, 255}), str);
        boolean z = this.zze;
        jsonObject.put(decrypt_string.decrypt(new int[]{4654, 92, 75, 90, 91, 92, 64, 125, 75, 77, 91, 92, 75, 122, 65, 69, 75, 64}), z);
        // A null displayName leaves its key out; an empty one is still written.
        str = this.zzc;
        if (str != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{62402, 182, 167, 172, 163, 172, 182, 139, 166}), str);
        }
        // A non-null idToken is passed with a fixed key to the three-argument zzajl.zza. Otherwise
        // only the object goes to the one-argument overload.
        str = this.zzd;
        if (str != null) {
            zzajl.zza(jsonObject, decrypt_string.decrypt(new int[]{40580, 231, 229, 244, 240, 231, 236, 229, 214, 225, 247, 244, 235, 234, 247, 225}), str);
        } else {
            zzajl.zza(jsonObject);
        }
        return jsonObject.toString();
    }
}
