/*
 * Holds a required non-empty idToken and an optional pendingToken, and renders them, together with
 * a constant true flag, as a JSON string in zza().
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzajd implements zzafb {

    private String zza;
    private String zzb;

    /**
     * checkNotEmpty throws IllegalArgumentException for a null or empty idToken. pendingToken may
     * be null, in which case zza() omits its key.
     */
    public zzajd(String idToken, String pendingToken) {
        this.zza = Preconditions.checkNotEmpty(idToken);
        this.zzb = pendingToken;
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        String str = this.zza;
        jsonObject.put(decrypt_string.decrypt(new int[]{22338, 54, 45, 41, 39, 44}), str);
        // This flag is always written as true, whatever the constructor input.
        jsonObject.put(decrypt_string.decrypt(new int[]{42691, 177, 166, 183, 182, 177, 173, 144, 166, 160, 182, 177, 166, 151, 172, 168, 166, 173}), true);
        str = this.zzb;

        if (str != null) {
            jsonObject.put(decrypt_string.decrypt(new int[]{13116, 72, 89, 82, 93, 82, 72, 117, 88}), str);
        }
        return jsonObject.toString();
    }
}
