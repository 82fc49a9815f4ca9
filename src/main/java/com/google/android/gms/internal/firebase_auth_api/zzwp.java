/*
 * Declares a public final class with an empty body and no members.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzwp {}
