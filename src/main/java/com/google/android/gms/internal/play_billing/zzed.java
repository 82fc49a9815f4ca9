package com.google.android.gms.internal.play_billing;

/**
 * Marks the billing protocol's messages and their builders.
 */
interface zzed {
}
