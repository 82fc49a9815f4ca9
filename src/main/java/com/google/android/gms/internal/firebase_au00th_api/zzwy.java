package com.google.android.gms.internal.firebase_au00th_api;

/**
 * Class with no members or behaviour.
 */
public final class zzwy {
}
