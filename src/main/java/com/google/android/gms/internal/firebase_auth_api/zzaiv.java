/*
 * Serializes a required id token, an optional nonce and an empty nested object into a JSON request
 * body string. Both values are final and checked at construction, so repeated zza() calls produce
 * the same text.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzaiv implements zzaip {
    private final String zza;
    private final String zzb;

    private zzaiv(String idToken, String nonce) {
        this.zza = Preconditions.checkNotEmpty(idToken);
        this.zzb = nonce;
    }

    public static zzaiv zza(String idToken, String nonce) {
        return new zzaiv(idToken, nonce);
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaip
    public final String zza() throws JSONException {
        JSONObject json = new JSONObject();
        String idTokenKey = decrypt_string.decrypt(new int[]{42770, 123, 118, 70, 125, 121, 119, 124});
        String idToken = this.zza;
        json.put(idTokenKey, idToken);
        // A null or empty nonce is left out entirely rather than written as an empty value.
        if (!TextUtils.isEmpty(this.zzb)) {
            String nonceKey = decrypt_string.decrypt(new int[]{6130, 134, 151, 156, 147, 156, 134, 187, 150});
            String nonce = this.zzb;
            json.put(nonceKey, nonce);
        }
        // The nested object is always present, even though nothing is ever put inside it.
        JSONObject nested = new JSONObject();
        String nestedKey = decrypt_string.decrypt(new int[]{21751, 131, 152, 131, 135, 178, 153, 133, 152, 155, 155, 154, 146, 153, 131, 190, 153, 145, 152});
        json.put(nestedKey, nested);
        return json.toString();
    }
}
