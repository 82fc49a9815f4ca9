/*
 * Request-body sub-interface that adds no methods; zzahd and zzahf implement it.
 */
package com.google.android.gms.internal.firebase_auth_api;

public interface zzahc extends zzafb {
}
