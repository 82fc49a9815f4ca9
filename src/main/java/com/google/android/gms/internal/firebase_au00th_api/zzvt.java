package com.google.android.gms.internal.firebase_au00th_api;

/**
 * Empty class with no fields, constructors or methods declared.
 */
public final class zzvt {
}
