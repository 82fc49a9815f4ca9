package com.google.firebase.auth;

import java.util.Map;

/** An ID token with its claims. */
public class GetTokenResult {
    private final String zza;
    private final Map<String, Object> zzb;

    public GetTokenResult(String token, Map<String, Object> claims) {
        this.zza = token;
        this.zzb = claims;
    }

    public String getToken() {
        return this.zza;
    }

    public Map<String, Object> getClaims() {
        return this.zzb;
    }
}
