/*
 * Defines a zzalg message with two ints, zze holding a zzwb as its zza() code and zzf a plain
 * number, plus a default instance zzc built at class load. The builder stores the code, and zzb()
 * turns it back into a zzwb. The protected zza(int, Object, Object) answers requests mapped
 * through zzwi.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzwg extends zzalg<zzwg, zzwg.zza> implements zzamp {
  private static volatile zzamw<zzwg> zzd;
  
  private static final zzwg zzc;
  
  private int zze;
  
  private int zzf;
  
  private zzwg() {}
  
  public static zzwg.zza zzc() {
    return zzc.zzm();
  }
  
  static zzwg zzd() {
    return zzc;
  }
  
  public static zzwg zze() {
    return zzc;
  }
  
  public final int zza() {
    return this.zzf;
  }
  
  @Override
  protected final Object zza(int method, Object arg0, Object arg1) {
    Class<zzwg> lock = zzwg.class;
    // A constant that zzwi left unmapped reads zero here and ends in the default branch's
    // NullPointerException, as does label 7.
    switch (zzwi.zza[method - 1]) {
      case 1:
        return new zzwg();
      case 2:
        return new zzwg.zza();
      case 3:
        // Passes the default instance, one value from decrypt_string.decrypt and two more,
        // matching the count of instance fields.
        return zza(zzc,
            decrypt_string.decrypt(new int[]{30047, 95, 93, 95, 95, 94, 93, 93, 95, 95, 95, 94, 83, 93, 84}),
            new Object[]{decrypt_string.decrypt(new int[]{13921, 27, 27, 4}),
            decrypt_string.decrypt(new int[]{15498, 240, 240, 236})});
      case 4:
        return zzc;
      case 5: {
        // lazily create the shared parser
        zzamw parser = zzwg.zzd;
        if (parser == null) {
          synchronized (lock) {
            parser = zzwg.zzd;
            if (parser == null) {
              parser = new zzalg.zza<>(zzc);
              zzwg.zzd = parser;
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
  
  public final zzwb zzb() {
    zzwb value;
    // When zzwb.zza gives null for the stored code, the constant zzwb.zzf is returned instead of
    // null.
    if ((value = zzwb.zza(this.zze)) == null)
      value = zzwb.zzf; 
    return value;
  }
  
  static {
    zzc = new zzwg();
    zzalg.zza(zzwg.class, zzc);
  }
  
  public static final class zza extends zzalg.zzb<zzwg, zzwg.zza> implements zzamp {
    private zza() {
      super(zzwg.zzd());
    }
    
    public final zzwg.zza zza(int value) {
      zzg();
      this.zza_3.zzf = value;
      return this;
    }
    
    public final zzwg.zza zza(zzwb value) {
      zzg();
      this.zza_3.zze = value.zza();
      return this;
    }
  }
}
