/*
 * Holds a message with an int, an optional nested zzwg flagged in bit 0 of zze_2, and a zzajw,
 * plus a builder zza. The static block builds and registers one default instance, which zzc and
 * zzd return and the builder starts from. zza(zzajw, zzakv) parses through zzalg.zza from that
 * instance. zzg asks the dispatch for zzalg.zze.zzg, which zzwc maps to case 5.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzwa extends zzalg<zzwa, zzwa.zza> implements zzamp {
   private static final zzwa zzc;
   private static volatile zzamw<zzwa> zzd;
   private int zzf;
   private zzwg zzg;
   private zzajw zzh;
   private int zze_2;

   static {
      zzwa defaultMessage = new zzwa();
      zzc = defaultMessage;
      zzalg.zza(zzwa.class, defaultMessage);
   }

   private zzwa() {
      // zzh starts as zzajw.zza, not null.
      zzajw empty = zzajw.zza;
      this.zzh = empty;
   }

   public static zzwa zza(zzajw data, zzakv extensionRegistry) throws zzalm {
      return zzalg.zza(zzc, data, extensionRegistry);
   }

   public static zzwa.zza zzb() {
      return zzc.zzm();
   }

   static zzwa zzc() {
      return zzc;
   }

   public static zzwa zzd() {
      return zzc;
   }

   public static zzamw<zzwa> zzg() {
      return (zzamw)zzc.zza(zzalg.zze.zzg, null, null);
   }

   public final int zza() {
      return this.zzf;
   }

   @Override
   protected final Object zza(int method, Object argument, Object extra) {
      Class lock = zzwa.class;
      // zzwc gives 0 for unmapped constants, which falls to default and throws
      // NullPointerException.
      switch(zzwc.zza[method - 1]) {
      case 1:
         return new zzwa();
      case 2:
         return new zzwa.zza();
      case 3:
         // The info string and four field names come from decrypt_string.decrypt.
         String info = decrypt_string.decrypt(new int[]{43302, 38, 37, 38, 39, 39, 37, 37, 38, 38, 38, 39, 45, 36, 112943, 38, 37, 44});
         zzwa message = zzc;
         Object[] fields = new Object[]{decrypt_string.decrypt(new int[]{59243, 17, 17, 14}), decrypt_string.decrypt(new int[]{60151, 141, 141, 145}), decrypt_string.decrypt(new int[]{43983, 181, 181, 168}), decrypt_string.decrypt(new int[]{59830, 204, 204, 222})};
         return zzalg.zza(message, info, fields);
      case 4:
         return zzc;
      case 5:
         // Double-checked locking on zzwa.class; the volatile zzd publishes one zzamw.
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

   public final zzwg zze() {
      zzwg value = this.zzg;
      // An unset zzg reads as zzwg.zze(), not null.
      if(value == null) {
         value = zzwg.zze();
      }

      return value;
   }

   public final zzajw zzf() {
      return this.zzh;
   }

   public static final class zza extends zzalg.zzb<zzwa, zzwa.zza> implements zzamp {
      private zza() {
         super(zzwa.zzc());
      }

      public final zzwa.zza zza(zzwg value) {
         this.zzg();
         // getClass makes a null argument throw NullPointerException before the write.
         value.getClass();
         zzwa message = super.zza_3;
         message.zzg = value;
         // Records in bit 0 that zzg was set.
         message.zze_2 |= 1;
         return this;
      }

      public final zzwa.zza zza(zzajw value) {
         this.zzg();
         value.getClass();
         super.zza_3.zzh = value;
         return this;
      }
   }
}
