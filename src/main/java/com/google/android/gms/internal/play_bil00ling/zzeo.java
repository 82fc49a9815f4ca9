package com.google.android.gms.internal.play_bil00ling;

/**
 * The schema a nested message is written with by the field writer zzfx.
 */
interface zzeo {
}
