/*
 * Builds a JSON request body. It always writes the non-empty first constructor argument and a
 * fixed decoded string, and writes the second argument under a third key only when that argument
 * is not null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzagt implements zzafb {

    private String zza;
    private String zzb;
    private final String zzc;

    public zzagt(String token, String extra) {
        this.zza = Preconditions.checkNotEmpty(token);
        // Ignores both arguments, so every instance sends the same decoded value here.
        this.zzb = decrypt_string.decrypt(new int[]{
                15124,
                124,
                96,
                96,
                100,
                46,
                59,
                59,
                37,
                38,
                35,
                58,
                36,
                58,
                36,
                58,
                37,
                59,
                120,
                123,
                119,
                117,
                120,
                124,
                123,
                103,
                96
        });
        this.zzc = extra;
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{54343, 46, 35, 34, 119, 119, 41, 51, 46, 33, 46, 34, 53}), this.zza);
        json.put(decrypt_string.decrypt(new int[]{11848, 43, 39, 38, 60, 33, 38, 61, 45, 29, 58, 33}), this.zzb);
        // When null, the key is omitted rather than written as JSON null.
        if (this.zzc != null) {
            json.put(decrypt_string.decrypt(new int[]{49481, 61, 44, 39, 40, 39, 61, 0, 45}), this.zzc);
        }
        return json.toString();
    }
}
