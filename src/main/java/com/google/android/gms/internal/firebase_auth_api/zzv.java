package com.google.android.gms.internal.firebase_auth_api;

import java.util.Iterator;

public final class zzv implements zzz {
    private zzl zza;

    public zzv(zzl matcherFactory) {
        this.zza = matcherFactory;
    }

    @Override
    public final Iterator zza(zzt splitter, CharSequence charSequence) {
        // Each call builds a new zzx from the splitter, the input and this.zza's result for that
        // input.
        return new zzx(splitter, charSequence, this.zza.zza(charSequence));
    }
}
