/*
 * Defines a zzalg message with an int zze used as bit flags, a nested zzwg zzf and ints zzg and
 * zzh, plus one default instance zzc made at class load. Builder setters write into zza_3, and
 * getters read the fields back, using zzwg's default for an unset zzf. The protected zza(int,
 * Object, Object) serves numbered requests, mapped through zzwf, for new instances, builders, the
 * default instance and the parser.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzwd extends zzalg<zzwd, zzwd.zza> implements zzamp {
  private static volatile zzamw<zzwd> zzd;
  private static final zzwd zzc;
  private int zze;
  private zzwg zzf;
  private int zzg;
  private int zzh;
  
  private zzwd() {}
  
  public static zzwd zza(zzajw data, zzakv extensionRegistry) throws zzalm {
    return zzalg.zza(zzc, data, extensionRegistry);
  }
  
  public static zzwd.zza zzc() {
    return zzc.zzm();
  }
  
  static zzwd zzd() {
    return zzc;
  }
  
  public static zzwd zze() {
    return zzc;
  }
  
  public final int zza() {
    return this.zzg;
  }
  
  @Override
  protected final Object zza(int method, Object arg0, Object arg1) {
    Class<zzwd> lock = zzwd.class;
    // Reads zzwf.zza at method − 1; a slot left at zero, or label 7, has no case and reaches
    // default, which throws NullPointerException.
    switch (zzwf.zza[method - 1]) {
      case 1:
        return new zzwd();
      case 2:
        return new zzwd.zza();
      case 3:
        // Passes the default instance, one value from decrypt_string.decrypt and an array of four
        // more, matching the count of instance fields.
        return zza(zzc,
            decrypt_string.decrypt(new int[]{64844, 76, 79, 76, 77, 77, 79, 79, 76, 76, 76, 77, 126277, 76,
            78, 71, 79, 71}),
            new Object[]{decrypt_string.decrypt(new int[]{5456, 42, 42, 53}),
            decrypt_string.decrypt(new int[]{27047, 221, 221, 193}),
            decrypt_string.decrypt(new int[]{64509, 135, 135, 154}),
            decrypt_string.decrypt(new int[]{56288, 154, 154, 136})});
      case 4:
        return zzc;
      case 5: {
        // lazily create the shared parser
        zzamw parser = zzwd.zzd;
        if (parser == null) {
          // Rechecking the volatile field under the class lock keeps racing threads from creating
          // two parsers.
          synchronized (lock) {
            parser = zzwd.zzd;
            if (parser == null) {
              parser = new zzalg.zza<>(zzc);
              zzwd.zzd = parser;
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
  
  public final int zzb() {
    return this.zzh;
  }
  
  public final zzwg zzf() {
    zzwg value;
    if ((value = this.zzf) == null)
      value = zzwg.zze(); 
    return value;
  }
  
  static {
    zzc = new zzwd();
    zzalg.zza(zzwd.class, zzc);
  }
  
  public static final class zza extends zzalg.zzb<zzwd, zzwd.zza> implements zzamp {
    private zza() {
      super(zzwd.zzd());
    }
    
    public final zzwd.zza zza(int value) {
      zzg();
      this.zza_3.zzg = value;
      return this;
    }
    
    public final zzwd.zza zza(zzwg value) {
      zzg();
      // A null argument throws NullPointerException here, before zzf or the 0x1 bit changes.
      value.getClass();
      this.zza_3.zzf = value;
      this.zza_3.zze |= 0x1;
      return this;
    }
  }
}
