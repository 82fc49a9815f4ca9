/*
 * An empty public final class that declares no members at all.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzwk {}
