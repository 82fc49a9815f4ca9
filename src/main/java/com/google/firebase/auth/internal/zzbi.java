package com.google.firebase.auth.internal;

import com.common.decrypt_string;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_auth_api.zzaap;
import com.google.firebase.auth.GetTokenResult;

import java.util.HashMap;
import java.util.Map;

public final class zzbi {
    private static final Logger zza = new Logger(
            decrypt_string.decrypt(new int[]{1214, 249, 219, 202, 234, 209, 213, 219, 208, 236, 219, 205, 203, 210, 202, 248, 223, 221, 202, 209, 204, 199}),
            new String[0]);

    /**
     * A zzaap from claim parsing is logged and replaced with empty claims, so a result is still
     * returned for that case.
     */
    public static GetTokenResult zza(String token) {
        Map<String, Object> claims;
        try {
            // An empty or null token still throws from zzbh.zza, because that failure is not a
            // zzaap.
            claims = zzbh.zza(token);
        } catch (zzaap e) {
            zza.e(decrypt_string.decrypt(new int[]{40161, 164, 147, 147, 142, 147, 193, 145, 128, 147, 146, 136, 143, 134, 193, 149, 142, 138, 132, 143, 193, 130, 141, 128, 136, 140, 146}),
                    e, new Object[0]);
            claims = new HashMap<>();
        }
        return new GetTokenResult(token, claims);
    }
}
