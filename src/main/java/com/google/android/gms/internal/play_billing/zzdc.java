package com.google.android.gms.internal.play_billing;

import java.io.IOException;

/**
 * Thrown when bytes given to a billing protocol message are not a valid encoding of it.
 */
public class zzdc extends IOException {
    public zzdc(String message) {
        super(message);
    }

    static zzdc zza() {
        return new zzdc("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    static zzdc zzb() {
        return new zzdc("CodedInputStream encountered a malformed varint.");
    }

    static zzdc zzc() {
        return new zzdc("Protocol message contained an invalid tag (zero or bad wire type).");
    }

    static zzdc zzd() {
        return new zzdc("Protocol message had invalid UTF-8.");
    }

    static zzdc zze() {
        return new zzdc("Protocol message had too many levels of nesting.");
    }

    static zzdc zzf() {
        return new zzdc("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }
}
