package com.google.android.gms.internal.auth;

/**
 * Marks the auth flags' protocol messages and their builders.
 */
interface zzfx {
}
