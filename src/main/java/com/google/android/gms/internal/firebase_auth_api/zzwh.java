/*
 * Declares an empty public final class; it holds no state or behavior.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzwh {}
