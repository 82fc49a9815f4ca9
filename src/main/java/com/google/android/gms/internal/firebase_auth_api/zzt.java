package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/** Splits text at a character or at the matches of a pattern. */
public final class zzt {
    private final zzz zza;

    private zzt(zzz strategy) {
        this.zza = strategy;
    }

    public static zzt zza(char separator) {
        return new zzt(new zzw(zzf.zza(separator)));
    }

    public static zzt zza(String separatorPattern) {
        return new zzt(new zzv(new zzl(Pattern.compile(separatorPattern))));
    }

    /** The pieces of the text, in order. */
    public final List<String> zza(CharSequence sequence) {
        zzu.zza(sequence);
        Iterator<String> iterator = this.zza.zza(this, sequence);
        List<String> pieces = new ArrayList<>();
        while (iterator.hasNext()) {
            pieces.add(iterator.next());
        }
        return Collections.unmodifiableList(pieces);
    }
}
