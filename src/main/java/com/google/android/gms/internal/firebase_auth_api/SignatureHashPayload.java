package com.google.android.gms.internal.firebase_auth_api;

import org.json.JSONException;
import org.json.JSONObject;

/** The app signature hash sent for SMS auto-retrieval (the named-API view of zzagn). */
public final class SignatureHashPayload {
    private final zzagn payload;

    public SignatureHashPayload(String hash) {
        this.payload = new zzagn(hash);
    }

    JSONObject toJson() throws JSONException {
        return payload.zza();
    }
}
