/*
 * Key lookup shared by zzcg and zzco, each returning a string or null.
 */
package com.google.android.gms.internal.auth;

interface zzcl {
    Object zzb(String key);
}
