/*
 * Declares an empty public final class that has no members.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzxi {
}
