package com.google.android.gms.internal.auth;

import android.util.Base64;
import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.internal.auth.zzhu;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * A message flag: its text is the message's bytes in base64 (no padding, no wrap, as zzhv's
 * default), read by the parser given at registration.
 */
final class zzcy extends zzdc {
  private final zzhu zza;

  zzcy(zzcz flagConfig, String flagName, Object valueOnMissing, boolean isHighPriority, zzhu parser) {
    super(flagConfig, flagName, valueOnMissing, true, null);
    this.zza = parser;
  }

  @Override
  @Nullable
  final Object zza(Object value) {
    try {
      return this.zza.zza(Base64.decode((String) value, 3));
    } catch (IOException | IllegalArgumentException e) {
      Log.e(decrypt_string.decrypt(new int[]{62546, 2, 58, 55, 60, 61, 38, 43, 34, 55, 20, 62, 51, 53}),
          "Not a message value for " + super.zzc() + ": " + value);
      return null;
    }
  }
}
