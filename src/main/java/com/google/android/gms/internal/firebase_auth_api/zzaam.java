/*
 * Holds an immutable byte sequence. The factories copy the caller's array into a private buffer,
 * and zzb() hands back a fresh copy, so neither side can change the stored bytes later. Equality
 * and hash code compare contents, so instances built from equal bytes act as one key in hash-based
 * collections. toString wraps the text that zzaaa.zza makes from the bytes.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.Arrays;
import java.util.Objects;

public final class zzaam {
    private final byte[] zza;

    // Copies length bytes of data starting at offset.
    private zzaam(byte[] data, int offset, int length) {
        this.zza = new byte[length];
        System.arraycopy(data, offset, this.zza, 0, length);
    }

    public static zzaam zza(byte[] data) {
        // A null array fails at once with a NullPointerException carrying this message, before
        // data.length is read.
        Objects.requireNonNull(data, decrypt_string.decrypt(new int[]{14063, 139, 142, 155, 142, 207, 130, 154, 156, 155, 207, 141, 138, 207, 129, 128, 129, 194, 129, 154, 131, 131}));
        return zza(data, 0, data.length);
    }

    /**
     * Copying starts at offset. A length above the bytes available from offset is cut
     * down: length 10 on a 4-byte array keeps 4 bytes. A negative length reaches new byte[] and
     * throws NegativeArraySizeException.
     */
    public static zzaam zza(byte[] data, int offset, int length) {
        Objects.requireNonNull(data, decrypt_string.decrypt(new int[]{2111, 91, 94, 75, 94, 31, 82, 74, 76, 75, 31, 93, 90, 31, 81, 80, 81, 18, 81, 74, 83, 83}));
        // An offset past the end makes data.length - offset negative, so the chosen length is
        // negative too: offset 6 on a 4-byte array gives -2, and the constructor throws.
        return new zzaam(data, offset, length > data.length - offset ? data.length - offset : length);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof zzaam)) {
            return false;
        }
        // Compares contents, not array identity. A null obj fails the instanceof test and gives
        // false.
        return Arrays.equals(((zzaam) obj).zza, this.zza);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.zza);
    }

    @Override
    public final String toString() {
        String encoded = zzaaa.zza(this.zza);
        StringBuilder stringBuilder = new StringBuilder(decrypt_string.decrypt(new int[]{11197, 255, 196, 201, 216, 206, 149}));
        stringBuilder.append(encoded);
        stringBuilder.append(decrypt_string.decrypt(new int[]{65488, 249}));
        return stringBuilder.toString();
    }

    public final int zza() {
        return this.zza.length;
    }

    public final byte[] zzb() {
        // Each call returns a new array, so a caller that changes the result leaves this object's
        // bytes as they were.
        byte[] copy = new byte[this.zza.length];
        System.arraycopy(this.zza, 0, copy, 0, this.zza.length);
        return copy;
    }
}
