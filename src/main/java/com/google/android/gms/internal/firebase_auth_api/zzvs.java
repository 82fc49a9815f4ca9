/*
 * Holds a message with two enum values kept as raw ints and one zzajw, plus a builder zza. Setters
 * store an enum's zza() number. The getters zzd and zze turn the stored int back with zzvv.zza and
 * zzwb.zza, falling back to zzvv.zze or zzwb.zzf when the lookup gives null. The static block
 * builds and registers the default instance that zzb, zzc and the builder use.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzvs extends zzalg<zzvs, zzvs.zza> implements zzamp {
   private static final zzvs zzc;
   private static volatile zzamw<zzvs> zzd;
   private int zzf;
   private zzajw zzg;
   /**
    * zze holds the zzvv number that zzd decodes.
    */
   private int zze;

   static {
      zzvs defaultMessage = new zzvs();
      zzc = defaultMessage;
      zzalg.zza(zzvs.class, defaultMessage);
   }

   private zzvs() {
      zzajw empty = zzajw.zza;
      this.zzg = empty;
   }

   public static zzvs.zza zza() {
      return zzc.zzm();
   }

   static zzvs zzb() {
      return zzc;
   }

   public static zzvs zzc() {
      return zzc;
   }

   @Override
   protected final Object zza(int method, Object argument, Object extra) {
      Class lock = zzvs.class;
      switch(zzvu.zza[method - 1]) {
      case 1:
         return new zzvs();
      case 2:
         return new zzvs.zza();
      case 3:
         // The info string and three field names from decrypt_string.decrypt go to zzalg.zza with
         // the default instance.
         String info = decrypt_string.decrypt(new int[]{58948, 68, 71, 68, 68, 69, 79, 71, 68, 68, 68, 69, 72, 70, 72, 79, 78});
         zzvs message = zzc;
         Object[] fields = new Object[]{decrypt_string.decrypt(new int[]{45782, 172, 172, 179}), decrypt_string.decrypt(new int[]{55611, 65, 65, 93}), decrypt_string.decrypt(new int[]{28239, 53, 53, 40})};
         return zzalg.zza(message, info, fields);
      case 4:
         return zzc;
      case 5:
         // Double-checked locking on zzvs.class; the volatile zzd publishes the single zzamw.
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

   public final zzvv zzd() {
      zzvv value = zzvv.zza(this.zze);
      // When zzvv.zza returns null for the stored int, zzvv.zze is returned instead.
      if(value == null) {
         value = zzvv.zze;
      }

      return value;
   }

   public final zzwb zze() {
      zzwb value = zzwb.zza(this.zzf);
      if(value == null) {
         value = zzwb.zzf;
      }

      return value;
   }

   public final zzajw zzf() {
      return this.zzg;
   }

   public static final class zza extends zzalg.zzb<zzvs, zzvs.zza> implements zzamp {
      private zza() {
         super(zzvs.zzb());
      }

      public final zzvs.zza zza(zzwb value) {
         this.zzg();
         // Stores value.zza(); a null value throws NullPointerException at that call.
         super.zza_3.zzf = value.zza();
         return this;
      }

      public final zzvs.zza zza(zzajw value) {
         this.zzg();
         value.getClass();
         super.zza_3.zzg = value;
         return this;
      }

      public final zzvs.zza zza(zzvv value) {
         this.zzg();
         super.zza_3.zze = value.zza();
         return this;
      }
   }
}
