/*
 * Empty zzcy implementation; zzgp's constructor takes one as its marker.
 */
package com.google.android.gms.internal.play_billing;

final class zzgl implements zzcy {}
