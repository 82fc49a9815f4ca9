package com.google.android.gms.internal.play_billing;

/**
 * Thrown when a text to be written as UTF-8 holds a surrogate char without its pair.
 */
final class zzft extends IllegalArgumentException {
    zzft(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
