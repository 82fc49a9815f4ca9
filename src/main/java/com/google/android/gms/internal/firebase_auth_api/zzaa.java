package com.google.android.gms.internal.firebase_auth_api;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a text piece by piece; subclasses find where each separator starts and ends. */
abstract class zzaa implements Iterator<String> {
    final CharSequence zza;
    private int zzb = 0;
    private String zzc;

    zzaa(zzt splitter, CharSequence sequence) {
        this.zza = sequence;
    }

    /** End of the separator that starts at separatorStart. */
    abstract int zza(int separatorStart);

    /** Start of the next separator at or after start, or -1. */
    abstract int zzb(int start);

    private String zza() {
        while (this.zzb != -1) {
            int start = this.zzb;
            int end;
            int separatorStart = zzb(this.zzb);
            if (separatorStart == -1) {
                end = this.zza.length();
                this.zzb = -1;
            } else {
                end = separatorStart;
                this.zzb = zza(separatorStart);
            }
            if (this.zzb == start) {
                // An empty separator: step past one character so the walk moves on.
                this.zzb++;
                if (this.zzb > this.zza.length()) {
                    this.zzb = -1;
                }
                continue;
            }
            return this.zza.subSequence(start, end).toString();
        }
        return null;
    }

    @Override
    public final boolean hasNext() {
        if (this.zzc == null) {
            this.zzc = zza();
        }
        return this.zzc != null;
    }

    @Override
    public final String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String piece = this.zzc;
        this.zzc = null;
        return piece;
    }
}
