package com.google.android.gms.internal.firebase_au00th_api;

import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/** Revokes the given token. */
public final class zzaio implements zzafb {
    private final String zza;

    public zzaio(String token) {
        this.zza = Preconditions.checkNotEmpty(token);
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("token", this.zza);
        return json.toString();
    }
}
