/*
 * Defines a zzalg message wrapping one nested zzwr in zzf, with bit 0x1 of zze set when the
 * builder assigns zzf, and a default instance zzc made at class load. zzc() never returns null,
 * falling back to zzwr's default instance. The protected zza(int, Object, Object) serves requests
 * mapped through zzwn.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzwo extends zzalg<zzwo, zzwo.zza> implements zzamp {
  private static volatile zzamw<zzwo> zzd;
  
  private static final zzwo zzc;
  
  private int zze;
  
  private zzwr zzf;
  
  private zzwo() {}
  
  public static zzwo.zza zza() {
    return zzc.zzm();
  }
  
  public static zzwo zza(zzajw data, zzakv extensionRegistry) throws zzalm {
    return zzalg.zza(zzc, data, extensionRegistry);
  }
  
  static zzwo zzb() {
    return zzc;
  }
  
  @Override
  protected final Object zza(int method, Object arg0, Object arg1) {
    Class<zzwo> lock = zzwo.class;
    // Label 7 and any zero slot in zzwn.zza have no case here and throw NullPointerException from
    // default.
    switch (zzwn.zza[method - 1]) {
      case 1:
        return new zzwo();
      case 2:
        return new zzwo.zza();
      case 3:
        return zza(zzc,
            decrypt_string.decrypt(new int[]{19824, 112, 113, 112, 113, 113, 113, 113, 112, 112, 112, 113,
            89465, 112}),
            new Object[]{decrypt_string.decrypt(new int[]{19272, 50, 50, 45}),
            decrypt_string.decrypt(new int[]{55489, 187, 187, 167})});
      case 4:
        return zzc;
      case 5: {
        // lazily create the shared parser
        zzamw parser = zzwo.zzd;
        if (parser == null) {
          // Double-checked under zzwo.class: only the first thread to find zzd null stores a
          // parser.
          synchronized (lock) {
            parser = zzwo.zzd;
            if (parser == null) {
              parser = new zzalg.zza<>(zzc);
              zzwo.zzd = parser;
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
  
  public final zzwr zzc() {
    zzwr value;
    if ((value = this.zzf) == null)
      value = zzwr.zzf(); 
    return value;
  }
  
  static {
    zzc = new zzwo();
    zzalg.zza(zzwo.class, zzc);
  }
  
  public static final class zza extends zzalg.zzb<zzwo, zzwo.zza> implements zzamp {
    private zza() {
      super(zzwo.zzb());
    }
    
    public final zzwo.zza zza(zzwr value) {
      zzg();
      // Rejects null with NullPointerException before zzf is assigned or the flag bit is set.
      value.getClass();
      this.zza_3.zzf = value;
      this.zza_3.zze |= 0x1;
      return this;
    }
  }
}
