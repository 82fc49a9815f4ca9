package com.google.android.gms.internal.auth;

import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.internal.auth.zzcb;

import javax.annotation.Nullable;

/**
 * A boolean flag: its text is read with the true and false patterns of the shared settings store
 * (zzcb.zzc, zzcb.zzd).
 */
final class zzcw extends zzdc {
  zzcw(zzcz flagConfig, String flagName, Boolean valueOnMissing, boolean isHighPriority) {
    super(flagConfig, flagName, valueOnMissing, true, null);
  }

  @Override
  @Nullable
  final Object zza(Object value) {
    String text = (String) value;
    if (zzcb.zzc.matcher(text).matches()) {
      return Boolean.TRUE;
    }
    if (zzcb.zzd.matcher(text).matches()) {
      return Boolean.FALSE;
    }
    Log.e(decrypt_string.decrypt(new int[]{62546, 2, 58, 55, 60, 61, 38, 43, 34, 55, 20, 62, 51, 53}),
        "Not a boolean value for " + super.zzc() + ": " + text);
    return null;
  }
}
