package com.google.android.gms.internal.firebase_au00th_api;

/**
 * Has no fields or methods beyond the default constructor.
 */
public final class zzagr {
}
