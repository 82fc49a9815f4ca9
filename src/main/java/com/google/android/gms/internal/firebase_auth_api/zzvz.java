/*
 * Declares an empty final class with no fields or methods.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzvz {
}
