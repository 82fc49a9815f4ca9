package com.google.android.gms.internal.auth;

import android.util.Log;

import com.common.decrypt_string;

import javax.annotation.Nullable;

final class zzcv extends zzdc {
  zzcv(zzcz flagConfig, String flagName, Long valueOnMissing, boolean isHighPriority) {
    super(flagConfig, flagName, valueOnMissing, true, null);
  }

  @Override
  @Nullable
  final Object zza(Object value) {
    // This returns null when the text is not a valid long, for example "12x" or an empty string.
    // The failure is logged with the flag name and raw value.
    Long tld = null;
    try {
      // The value must be a String. Any other type throws ClassCastException, which is not caught
      // here.
      tld = Long.parseLong((String) value);
    } catch (NumberFormatException e) {
      String flagName = super.zzc();
      String exc = new StringBuilder(decrypt_string
              .decrypt(new int[]{59249, 56, 31, 7, 16, 29, 24, 21, 81, 29, 30, 31, 22, 81, 7, 16, 29, 4, 20, 81, 23, 30, 3, 81}))
          .append(flagName)
          .append(decrypt_string.decrypt(new int[]{50070, 172, 182}))
          .append((String) value)
          .toString();
      Log.e(decrypt_string.decrypt(new int[]{62546, 2, 58, 55, 60, 61, 38, 43, 34, 55, 20, 62, 51, 53}), exc);
    }
    return tld;
  }
}
