/*
 * Has no members; zbw's constructor takes one and ignores it.
 */
package com.google.android.gms.auth.api.signin.internal;

public final class zbv {
}
