package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzdj;
import android.content.Context;

/**
 * Supplies the configuration loaded by {@link zzcp}.
 */
public final class zzct implements zzdj {

  public final Context zza;

  /**
   * Only the context is kept. The load is deferred until zza() is called, and zzcp caches its
   * result.
   */
  public zzct(Context context) {
    this.zza = context;
  }

  @Override
  public final Object zza() {
    Context context = this.zza;
    // Reads a static field of zzdc before loading.
    int unused = zzdc.zzd;
    return zzcp.zza(context);
  }
}
