/*
 * Declares an empty final class that has no members at all.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzvw {
}
