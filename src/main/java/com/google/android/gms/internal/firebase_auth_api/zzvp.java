/*
 * Holds a message with an int, a nested zzvj and two zzajw values, zzh and zzi, plus a builder
 * zza. The static block builds and registers one default instance. zze hands that instance to
 * zzvm.zzd as the fallback for an unset field. zzh reaches the dispatch with zzalg.zze.zzg, which
 * zzvr maps to case 5.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzvp extends zzalg<zzvp, zzvp.zza> implements zzamp {
   private static final zzvp zzc;
   private static volatile zzamw<zzvp> zzd;
   /**
    * zzi is written by the builder's zzb(zzajw) and read by zzg(); zzh is written by zza(zzajw)
    * and read by zzf().
    */
   private zzajw zzi;
   private int zzf;
   private zzvj zzg;
   private zzajw zzh;
   private int zze_2;

   static {
      zzvp defaultMessage = new zzvp();
      zzc = defaultMessage;
      zzalg.zza(zzvp.class, defaultMessage);
   }

   private zzvp() {
      // Both zzajw fields start as zzajw.zza rather than null.
      zzajw empty = zzajw.zza;
      this.zzh = empty;
      this.zzi = empty;
   }

   public static zzvp zza(zzajw data, zzakv extensionRegistry) throws zzalm {
      return zzalg.zza(zzc, data, extensionRegistry);
   }

   public static zzvp.zza zzc() {
      return zzc.zzm();
   }

   static zzvp zzd() {
      return zzc;
   }

   public static zzvp zze() {
      return zzc;
   }

   public static zzamw<zzvp> zzh() {
      return (zzamw)zzc.zza(zzalg.zze.zzg, null, null);
   }

   public final int zza() {
      return this.zzf;
   }

   @Override
   protected final Object zza(int method, Object argument, Object extra) {
      Class lock = zzvp.class;
      // zzvr turns the 1-based constant into a case; an unmapped value reaches default.
      switch(zzvr.zza[method - 1]) {
      case 1:
         return new zzvp();
      case 2:
         return new zzvp.zza();
      case 3:
         // The info string and five field names come from decrypt_string.decrypt and go with the
         // default instance to zzalg.zza.
         String info = decrypt_string.decrypt(new int[]{16401, 17, 21, 17, 16, 16, 21, 21, 17, 17, 17, 16, 26, 19, 86040, 17, 18, 27, 21, 27});
         zzvp message = zzc;
         Object[] fields = new Object[]{decrypt_string.decrypt(new int[]{28207, 85, 85, 74}), decrypt_string.decrypt(new int[]{30920, 178, 178, 174}), decrypt_string.decrypt(new int[]{30181, 159, 159, 130}), decrypt_string.decrypt(new int[]{7784, 18, 18, 0}), decrypt_string.decrypt(new int[]{28114, 168, 168, 187})};
         return zzalg.zza(message, info, fields);
      case 4:
         return zzc;
      case 5:
         // Double-checked locking on zzvp.class, so only one zzamw is ever stored in the volatile
         // zzd.
         zzamw result = zzd;
         if(result == null) {
            synchronized(lock) {
               result = zzd;
               if(result == null) {
                  result = new zzalg.zza<>(zzc);
                  zzd = result;
               }
            }
         }

         return result;
      case 6:
         return (byte)1;
      default:
         throw null;
      }
   }

   public final zzvj zzb() {
      zzvj value = this.zzg;
      // An unset zzg falls back to the zzvj default from zzvj.zze().
      if(value == null) {
         value = zzvj.zze();
      }

      return value;
   }

   public final zzajw zzf() {
      return this.zzh;
   }

   public final zzajw zzg() {
      return this.zzi;
   }

   public static final class zza extends zzalg.zzb<zzvp, zzvp.zza> implements zzamp {
      private zza() {
         super(zzvp.zzd());
      }

      public final zzvp.zza zza(int value) {
         this.zzg();
         super.zza_3.zzf = value;
         return this;
      }

      public final zzvp.zza zzb(zzajw value) {
         this.zzg();
         // getClass rejects null with NullPointerException before the write.
         value.getClass();
         super.zza_3.zzi = value;
         return this;
      }

      public final zzvp.zza zza(zzvj value) {
         this.zzg();
         value.getClass();
         zzvp message = super.zza_3;
         message.zzg = value;
         // Bit 0 of zze_2 records that zzg was set.
         message.zze_2 |= 1;
         return this;
      }

      public final zzvp.zza zza(zzajw value) {
         this.zzg();
         value.getClass();
         super.zza_3.zzh = value;
         return this;
      }
   }
}
