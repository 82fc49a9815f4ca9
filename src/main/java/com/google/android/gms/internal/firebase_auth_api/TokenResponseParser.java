package com.google.android.gms.internal.firebase_auth_api;

/** The phone second-factor reply of ResponseTypeParser, read by zzaiw. */
public class TokenResponseParser extends ResponseTypeParser {
    private String result;

    @Override
    public FluentStringSetter setValue(String jsonString) throws AuthInternalException {
        try {
            this.result = new zzaiw().zzb(jsonString).zza();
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
