/*
 * Declares zzxr, an empty final class.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzxr {
}
