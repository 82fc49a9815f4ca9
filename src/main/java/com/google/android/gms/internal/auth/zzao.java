package com.google.android.gms.internal.auth;

/**
 * Has no members and no behavior.
 */
public final class zzao {
}
