/*
 * Parses a JSON response into one optional string and a list of zzaie entries, then answers
 * lookups against that list. The zzafa entry point zza(String) hands the text to zzd, which always
 * resets zzb but replaces zzc only when the array key is present. zzb(String) and zzc(String) read
 * zzc afterwards, so they find nothing until a parse has filled it. JSON errors and null
 * dereferences during parsing are wrapped by zzajl.zza together with the class tag and the raw
 * text.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Strings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zzaht implements zzafa {

    // Returns the first value of the entry whose second value matches the given string.
    public final String zzb(String str) {
        // checkNotEmpty throws for null or empty input, so an empty argument never reaches the
        // loop.
        Preconditions.checkNotEmpty(str);
        if (this.zzc != null && !this.zzc.isEmpty()){
            for (zzaie provider : this.zzc){
                String providerId = provider.zza();
                String secret = provider.zzb();
                // Entries with either value null are skipped, so the placeholders made for
                // non-object array elements can never match. The first match in list order wins,
                // and later duplicates are ignored.
                if (!(providerId == null || secret == null)){
                    if (secret.equals(str)){
                        return provider.zza();
                    }
                }
            }
        }
        // Reached when zzc was never set, is empty, or has no matching entry.
        return null;
    }

    /**
     * Gives false whenever the lookup gives null; otherwise gives true only if the found value
     * equals one of the two fixed strings below.
     */
    public final boolean zzc(String str) {
        String providerId = zzb(str);
        if (providerId == null){
            return false;
        }
        if (providerId.equals(decrypt_string.decrypt(new int[]{17747,22,29,21,28,1,16,22}))){
            return true;
        }
        if (providerId.equals(decrypt_string.decrypt(new int[]{37595,154,142,159,146,143}))){
            return true;
        }
        return false;
    }

    private static final String zza = "zzaht";

    private String zzb;
    /**
     * Keeps its previous value when a parsed response lacks the array key.
     */
    private zzah<zzaie> zzc;

    private final zzaht zzd(String responseText) throws zzaco {
        try {
            zzah providerList;
            JSONObject response = new JSONObject(responseText);
            // optString returns an empty string for a missing key, and emptyToNull turns that into
            // null.
            this.zzb = Strings.emptyToNull(response.optString(decrypt_string.decrypt(new int[]{368,2,21,19,17,0,4,19,24,17,59,21,9})));
            String decrypt = decrypt_string.decrypt(new int[]{12022,132,147,149,151,134,130,149,158,151,179,152,144,153,132,149,147,155,147,152,130,165,130,151,130,147});
            if (response.has(decrypt)){
                JSONArray optJSONArray = response.optJSONArray(decrypt);

                // A key that is present but null, not an array, or empty gives an empty list
                // rather than leaving zzc unchanged.
                if (optJSONArray == null || optJSONArray.length() == 0){
                    providerList = zzah.zzg();
                } else {
                    zzak builder = zzah.zzf();
                    for (int i=0;i<optJSONArray.length();i++){
                        // A null or non-object element makes optJSONObject return null.
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        zzaie create;
                        if (optJSONObject == null){
                            // A placeholder keeps the list the same length as the JSON array.
                            create = zzaie.zza(null,null);
                        } else {
                            String emptyToNull = Strings.emptyToNull(optJSONObject.optString(decrypt_string.decrypt(new int[]{52002,82,80,77,84,75,70,71,80})));
                            String emptyToNull2 = Strings.emptyToNull(optJSONObject.optString(decrypt_string.decrypt(new int[]{12637,56,51,59,50,47,62,56,48,56,51,41,14,41,60,41,56})));
                            create = zzaie.zza(emptyToNull, emptyToNull2);
                        }
                        builder.zza(create);
                    }
                    providerList = builder.zza();
                }
                this.zzc = providerList;
            }
            // Returns the same instance so the zzafa caller gets the filled object.
            return this;
        } catch (JSONException | NullPointerException e){
            throw zzajl.zza(e, zza, responseText);
        }
    }

    @Override
    public final zzafa zza(String str) throws zzaco {
        return zzd(str);
    }

    public final String zza(){
        return zzb;
    }
}
