package com.google.android.gms.internal.play_billing;

/**
 * Marks the billing protocol's enum value maps.
 */
interface zzcv {
}
