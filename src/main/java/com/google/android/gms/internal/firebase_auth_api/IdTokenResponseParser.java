package com.google.android.gms.internal.firebase_auth_api;

/** The TOTP second-factor reply of ResponseTypeParser, read by zzaiy. */
public class IdTokenResponseParser extends ResponseTypeParser {
    private String result;

    @Override
    public FluentStringSetter setValue(String jsonString) throws AuthInternalException {
        try {
            this.result = new zzaiy().zzb(jsonString).zza();
        } catch (zzaco e) {
            throw new AuthInternalException(e.getMessage(), e);
        }
        return this;
    }

    @Override
    public String getResult() {
        return this.result;
    }
}
