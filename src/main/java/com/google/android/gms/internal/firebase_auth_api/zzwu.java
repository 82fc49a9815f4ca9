/*
 * Defines a zzalg message with a flag int zze_2, an int zzf, a nested zzwx zzg and a zzajw zzh
 * that starts as zzajw.zza, plus a default instance zzc made at class load. Builder setters write
 * into zza_3, setting bit 0x1 of zze_2 only when zzg is assigned, and zzd() falls back to zzwx's
 * default instance. zzf() exposes the shared parser by calling zza with zzalg.zze.zzg, which zzwt
 * maps to case 5.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzwu extends zzalg<zzwu, zzwu.zza> implements zzamp {
  private static volatile zzamw<zzwu> zzd;
  
  private static final zzwu zzc;
  
  private int zze_2;
  
  private int zzf;
  
  private zzwx zzg;
  
  private zzajw zzh;
  
  private zzwu() {
    // Sets zzh from the start, so a fresh instance returns zzajw.zza from zze() rather than null.
    this.zzh = zzajw.zza;
  }
  
  public static zzwu zza(zzajw data, zzakv extensionRegistry) throws zzalm {
    return zzalg.zza(zzc, data, extensionRegistry);
  }
  
  public static zzwu.zza zzb() {
    return zzc.zzm();
  }
  
  static zzwu zzc() {
    return zzc;
  }
  
  public static zzamw<zzwu> zzf() {
    // Trace: zzwt.zza[zzalg.zze.zzg − 1] is 5, so the call lands in case 5 and returns the lazily
    // built parser; both null arguments go unused there.
    return (zzamw)zzc.zza(zzalg.zze.zzg, null, null);
  }
  
  public final int zza() {
    return this.zzf;
  }
  
  @Override
  protected final Object zza(int method, Object arg0, Object arg1) {
    Class<zzwu> lock = zzwu.class;
    switch (zzwt.zza[method - 1]) {
      case 1:
        return new zzwu();
      case 2:
        return new zzwu.zza();
      case 3:
        return zza(zzc,
            decrypt_string.decrypt(new int[]{32974, 206, 205, 206, 207, 207, 205, 205, 206, 206, 206, 207,
            197, 204, 102599, 206, 205, 196}),
            new Object[]{decrypt_string.decrypt(new int[]{29747, 73, 73, 86}),
            decrypt_string.decrypt(new int[]{5517, 247, 247, 235}),
            decrypt_string.decrypt(new int[]{29390, 180, 180, 169}),
            decrypt_string.decrypt(new int[]{38814, 228, 228, 246})});
      case 4:
        return zzc;
      case 5: {
        // lazily create the shared parser
        zzamw parser = zzwu.zzd;
        if (parser == null) {
          synchronized (lock) {
            parser = zzwu.zzd;
            if (parser == null) {
              parser = new zzalg.zza<>(zzc);
              zzwu.zzd = parser;
            }
          }
        }
        return parser;
      }
      case 6:
        return (byte) 1;
      default:
        throw null;
    }
  }
  
  public final zzwx zzd() {
    zzwx value;
    if ((value = this.zzg) == null)
      value = zzwx.zze(); 
    return value;
  }
  
  public final zzajw zze() {
    return this.zzh;
  }
  
  static {
    zzc = new zzwu();
    zzalg.zza(zzwu.class, zzc);
  }
  
  public static final class zza extends zzalg.zzb<zzwu, zzwu.zza> implements zzamp {
    private zza() {
      super(zzwu.zzc());
    }
    
    // sets zzf to the supplied value
    public final zzwu.zza zza(int value) {
      zzg();
      this.zza_3.zzf = value;
      return this;
    }
    
    public final zzwu.zza zza(zzajw value) {
      zzg();
      // A null value throws NullPointerException here, so this setter never leaves zzh null.
      value.getClass();
      this.zza_3.zzh = value;
      return this;
    }
    
    public final zzwu.zza zza(zzwx value) {
      zzg();
      value.getClass();
      this.zza_3.zzg = value;
      this.zza_3.zze_2 |= 0x1;
      return this;
    }
  }
}
