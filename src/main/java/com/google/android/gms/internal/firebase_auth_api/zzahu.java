/*
 * Holds three strings and serializes them into a JSON object string for a request body. Two of the
 * strings come from the static factory and one is fixed. The getters return the stored values: zzd
 * returns the first factory argument and zzc returns the second.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzahu implements zzafb {

    /**
     * The second value is fixed in the constructor and never taken from the caller.
     */
    private final String zza;
    private final String zzb;
    private final String zzc;

    private zzahu(String str, String str2){
        this.zza = str;
        this.zzb = decrypt_string.decrypt(new int[]{42823,4,11,14,2,9,19,24,19,30,23,2,24,6,9,3,21,8,14,3});
        this.zzc = str2;
    }

    /**
     * Arguments are stored as given, with no validation, so either may be null.
     */
    public static zzahu zza(String str, String str2) {
        return new zzahu(str, str2);
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject body = new JSONObject();
        // Null or empty values are left out of the body entirely, so a missing first argument
        // yields an object holding only the remaining keys.
        if (!TextUtils.isEmpty(zza)){
            body.put(decrypt_string.decrypt(new int[]{37051,207,222,213,218,213,207,242,223}), zza);
        }
        if (!TextUtils.isEmpty(zzb)){
            body.put(decrypt_string.decrypt(new int[]{55091,80,95,90,86,93,71,103,74,67,86}), zzb);
        }
        if (!TextUtils.isEmpty(zzc)){
            body.put(decrypt_string.decrypt(new int[]{13138,32,55,49,51,34,38,49,58,51,4,55,32,33,59,61,60}), zzc);
        }
        return body.toString();
    }

    public final String zzb(){
        return zzb;
    }

    public final String zzc(){
        return zzc;
    }

    public final String zzd() {
        return zza;
    }
}
