package com.google.android.gms.internal.au00th;

/**
 * Has no members and no behavior.
 */
public final class zzao {
}
