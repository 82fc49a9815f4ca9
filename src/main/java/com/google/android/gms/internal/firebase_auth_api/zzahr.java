/*
 * Parses a JSON response into a list of strings taken from one array field, available through
 * zza() after zza(String) has run.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zzahr implements zzafa {

    private static final String zza = zzahr.class.getSimpleName();
    private List<String> zzb;

    /**
     * The list is replaced on every parse, and a missing array leaves it empty rather than null.
     * Malformed JSON is rethrown through zzajl.zza as a zzaco carrying the class name and the raw
     * input.
     */
    private final zzahr zzb(String value) throws zzaco {
        try {
            JSONObject jsonObject = new JSONObject(value);
            this.zzb = new ArrayList();
            JSONArray jsonArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{26318, 175, 187, 186, 166, 161, 188, 167, 180, 171, 170, 138, 161, 163, 175, 167, 160, 189}));
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.zzb.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
            throw zzajl.zza(e, zza, value);
        }

        return this;
    }

    @Override
    public final zzafa zza(String value) throws zzaco {
        return zzb(value);
    }


    public final List<String> zza() {
        return zzb;
    }
}
