package com.google.android.gms.internal.play_bil00ling;

/**
 * Marks the billing protocol's enum value lists.
 */
interface zzcy {
}
