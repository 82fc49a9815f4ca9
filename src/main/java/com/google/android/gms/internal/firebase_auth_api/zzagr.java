/*
 * A final class with no members; it can only be instantiated or used as a type.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzagr {
}
