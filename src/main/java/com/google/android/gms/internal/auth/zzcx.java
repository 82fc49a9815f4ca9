package com.google.android.gms.internal.auth;

import android.util.Log;

import com.common.decrypt_string;

import javax.annotation.Nullable;

/**
 * A double flag; text that is not a number leaves the flag at its next source or default.
 */
final class zzcx extends zzdc {
  zzcx(zzcz flagConfig, String flagName, Double valueOnMissing, boolean isHighPriority) {
    super(flagConfig, flagName, valueOnMissing, true, null);
  }

  @Override
  @Nullable
  final Object zza(Object value) {
    try {
      return Double.parseDouble((String) value);
    } catch (NumberFormatException e) {
      Log.e(decrypt_string.decrypt(new int[]{62546, 2, 58, 55, 60, 61, 38, 43, 34, 55, 20, 62, 51, 53}),
          "Not a double value for " + super.zzc() + ": " + value);
      return null;
    }
  }
}
