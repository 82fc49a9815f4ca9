/*
 * Holds one message type with an int, a nested zzvp and a zzajw, plus a builder zza whose setters
 * write them. The static block builds and registers one default instance, which zzc returns and
 * the builder starts from. zzf asks the dispatch method for zzalg.zze.zzg, which zzvo maps to case
 * 5, the lazily made zzamw.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzvm extends zzalg<zzvm, zzvm.zza> implements zzamp {
   private static final zzvm zzc;
   private static volatile zzamw<zzvm> zzd;
   private zzvp zzg;
   private int zzf;
   private zzajw zzh;
   private int zze_2;

   static {
      zzvm defaultMessage = new zzvm();
      zzc = defaultMessage;
      zzalg.zza(zzvm.class, defaultMessage);
   }

   private zzvm() {
      // zzh starts as zzajw.zza rather than null, and the builder's setter for it throws on null.
      zzajw empty = zzajw.zza;
      this.zzh = empty;
   }

   public static zzvm zza(zzajw data, zzakv extensionRegistry) throws zzalm {
      return zzalg.zza(zzc, data, extensionRegistry);
   }

   public static zzvm.zza zzb() {
      return zzc.zzm();
   }

   static zzvm zzc() {
      return zzc;
   }

   public static zzamw<zzvm> zzf() {
      return (zzamw)zzc.zza(zzalg.zze.zzg, null, null);
   }

   public final int zza() {
      return this.zzf;
   }

   @Override
   protected final Object zza(int method, Object argument, Object extra) {
      Class lock = zzvm.class;
      // zzvo turns the 1-based constant into a case number; for example, zzalg.zze.zzg gives 5.
      switch(zzvo.zza[method - 1]) {
      case 1:
         return new zzvm();
      case 2:
         return new zzvm.zza();
      case 3:
         // The default instance, this info string and the four field-name strings, all from
         // decrypt_string.decrypt, are handed to zzalg.zza.
         String info = decrypt_string.decrypt(new int[]{46538, 202, 201, 202, 203, 203, 201, 201, 202, 202, 202, 203, 193, 200, 107971, 202, 201, 192});
         zzvm message = zzc;
         Object[] fields = new Object[]{decrypt_string.decrypt(new int[]{18162, 136, 136, 151}), decrypt_string.decrypt(new int[]{41674, 176, 176, 172}), decrypt_string.decrypt(new int[]{31285, 79, 79, 82}), decrypt_string.decrypt(new int[]{40449, 123, 123, 105})};
         return zzalg.zza(message, info, fields);
      case 4:
         return zzc;
      case 5:
         // Double-checked locking on zzvm.class. The volatile zzd publishes one zzamw to every
         // thread, and the second read stops a racing thread from making another.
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

   public final zzvp zzd() {
      zzvp value = this.zzg;
      // An unset zzg reads as zzvp's shared default instance from zzvp.zze(), so this never
      // returns null.
      if(value == null) {
         value = zzvp.zze();
      }

      return value;
   }

   public final zzajw zze() {
      return this.zzh;
   }

   public static final class zza extends zzalg.zzb<zzvm, zzvm.zza> implements zzamp {
      private zza() {
         super(zzvm.zzc());
      }

      public final zzvm.zza zza(int value) {
         this.zzg();
         super.zza_3.zzf = value;
         return this;
      }

      public final zzvm.zza zza(zzajw value) {
         this.zzg();
         // getClass throws NullPointerException on null before anything is stored.
         value.getClass();
         super.zza_3.zzh = value;
         return this;
      }

      public final zzvm.zza zza(zzvp value) {
         this.zzg();
         value.getClass();
         zzvm message = super.zza_3;
         message.zzg = value;
         // Marks the nested message as present in bit 0 of zze_2.
         message.zze_2 |= 1;
         return this;
      }
   }
}
