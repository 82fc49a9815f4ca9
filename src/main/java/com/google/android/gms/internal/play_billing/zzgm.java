/*
 * Implements zzcv with no members of its own.
 */
package com.google.android.gms.internal.play_billing;

final class zzgm implements zzcv {}
