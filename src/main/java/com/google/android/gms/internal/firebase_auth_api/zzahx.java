/*
 * Parses a JSON string and keeps only two numeric values, read with optLong. Any JSONException
 * becomes an UnsupportedEncodingException, which is logged first when debug logging is on. The
 * getters are crossed: zza() returns field zzb and zzb() returns field zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.util.Log;

import com.common.decrypt_string;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzahx {
    private Long zza;
    private Long zzb;

    public static zzahx zza(String str) throws UnsupportedEncodingException {

        try {
            zzahx payload = new zzahx();
            JSONObject jSONObject = new JSONObject(str);
            // These three optString results and the optBoolean below are discarded and do not
            // affect the returned object.
            jSONObject.optString(decrypt_string.decrypt(new int[]{44873,32,58,58}));
            jSONObject.optString(decrypt_string.decrypt(new int[]{64064,33,53,36}));
            jSONObject.optString(decrypt_string.decrypt(new int[]{50038,5,3,20}));
            // optLong yields 0 for a missing or non-numeric key, so neither field is null after a
            // successful parse.
            payload.zza = jSONObject.optLong(decrypt_string.decrypt(new int[]{46611,122,114,103}));
            payload.zzb = jSONObject.optLong(decrypt_string.decrypt(new int[]{46573,136,149,157}));
            jSONObject.optBoolean(decrypt_string.decrypt(new int[]{36109,100,126,82,108,99,98,99,116,96,98,120,126}));
            return payload;
        } catch (JSONException e){

            String decrypt = decrypt_string.decrypt(new int[]{23483,241,204,207,239,212,208,222,213});
            // Level 3 is Log.DEBUG.
            if (Log.isLoggable(decrypt,3)){
                String decrypt2 = decrypt_string.decrypt(new int[]{56398,8,47,39,34,43,42,110,58,33,110,60,43,47,42,110,4,57,58,26,33,37,43,32,110,40,60,33,35,110,4,29,1,0,1,44,36,43,45,58,96,110});
                String valueOf = String.valueOf(e);
                Log.d(decrypt, new StringBuilder(decrypt2).append(valueOf).toString());
            }
            // The message is built again here so the thrown exception does not depend on whether
            // logging ran.
            String decrypt3 = decrypt_string.decrypt(new int[]{56398,8,47,39,34,43,42,110,58,33,110,60,43,47,42,110,4,57,58,26,33,37,43,32,110,40,60,33,35,110,4,29,1,0,1,44,36,43,45,58,96,110});
            String valueOf = String.valueOf(e);
            throw new UnsupportedEncodingException(new StringBuilder(decrypt3).append(valueOf).toString());
        }

    }


    /**
     * Returns the value read second, which zzahy subtracts from.
     */
    public final Long zza(){
        return this.zzb;
    }

    public final Long zzb(){
        return this.zza;
    }
}
