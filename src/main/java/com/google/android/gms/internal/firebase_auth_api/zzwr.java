/*
 * Defines a zzalg message of three ints, each holding the zza() code of a value: zze a zzwl, zzf a
 * zzwm, zzg a zzwj. Builder setters store the code, and zza(), zzb() and zzc() look it up again,
 * returning a fixed constant when the lookup gives null. A default instance zzc is made at class
 * load, and the protected zza(int, Object, Object) serves requests mapped through zzwq.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzwr extends zzalg<zzwr, zzwr.zza> implements zzamp {
  private static volatile zzamw<zzwr> zzd;
  
  private static final zzwr zzc;
  
  private int zze;
  
  private int zzf;
  
  private int zzg;
  
  private zzwr() {}
  
  public static zzwr.zza zzd() {
    return zzc.zzm();
  }
  
  static zzwr zze() {
    return zzc;
  }
  
  public static zzwr zzf() {
    return zzc;
  }
  
  public final zzwj zza() {
    zzwj value;
    // Example: a stored zzg that zzwj.zza cannot map yields zzwj.zzd, not null.
    if ((value = zzwj.zza(this.zzg)) == null)
      value = zzwj.zzd; 
    return value;
  }
  
  @Override
  protected final Object zza(int method, Object arg0, Object arg1) {
    Class<zzwr> lock = zzwr.class;
    switch (zzwq.zza[method - 1]) {
      case 1:
        return new zzwr();
      case 2:
        return new zzwr.zza();
      case 3:
        // Hands over the default instance, a value from decrypt_string.decrypt and three more, as
        // many as the instance fields.
        return zza(zzc,
            decrypt_string.decrypt(new int[]{35738, 154, 153, 154, 154, 155, 153, 153, 154, 154, 154, 155,
            150, 152, 150, 153, 150}),
            new Object[]{decrypt_string.decrypt(new int[]{55349, 79, 79, 80}),
            decrypt_string.decrypt(new int[]{15234, 248, 248, 228}),
            decrypt_string.decrypt(new int[]{38547, 233, 233, 244})});
      case 4:
        return zzc;
      case 5: {
        // lazily create the shared parser
        zzamw parser = zzwr.zzd;
        if (parser == null) {
          // Locking zzwr.class and checking zzd a second time keeps concurrent callers from
          // building separate parsers.
          synchronized (lock) {
            parser = zzwr.zzd;
            if (parser == null) {
              parser = new zzalg.zza<>(zzc);
              zzwr.zzd = parser;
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
  
  public final zzwm zzb() {
    zzwm value;
    if ((value = zzwm.zza(this.zzf)) == null)
      value = zzwm.zzd; 
    return value;
  }
  
  public final zzwl zzc() {
    zzwl value;
    if ((value = zzwl.zza(this.zze)) == null)
      value = zzwl.zze; 
    return value;
  }
  
  static {
    zzc = new zzwr();
    zzalg.zza(zzwr.class, zzc);
  }
  
  public static final class zza extends zzalg.zzb<zzwr, zzwr.zza> implements zzamp {
    private zza() {
      super(zzwr.zze());
    }
    
    public final zzwr.zza zza(zzwj value) {
      zzg();
      // value.zza() is evaluated before the store, so a null value throws before zzg is touched.
      this.zza_3.zzg = value.zza();
      return this;
    }
    
    public final zzwr.zza zza(zzwl value) {
      zzg();
      this.zza_3.zze = value.zza();
      return this;
    }
    
    public final zzwr.zza zza(zzwm value) {
      zzg();
      this.zza_3.zzf = value.zza();
      return this;
    }
  }
}
