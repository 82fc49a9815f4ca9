package com.google.android.gms.internal.auth;

import java.io.IOException;

/**
 * Thrown when bytes are not a valid encoding of a protocol message or of its UTF-8 text.
 */
public class zzfa extends IOException {
    public zzfa(String message) {
        super(message);
    }

    static zzfa zza() {
        return new zzfa("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    static zzfa zzb() {
        return new zzfa("Protocol message had invalid UTF-8.");
    }

    static zzfa zzc() {
        return new zzfa("Protocol message contained an invalid tag (zero or bad wire type).");
    }
}
