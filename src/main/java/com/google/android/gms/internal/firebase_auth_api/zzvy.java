/*
 * Holds a message with an optional nested zzxn, tracked by bit 0 of zze, and a zzajw, plus a
 * builder zza that can set or clear the zzxn. The static default instance seeds the builder
 * through zzb. zza(InputStream, zzakv) hands that instance and the stream to zzalg.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.InputStream;

public final class zzvy extends zzalg<zzvy, zzvy.zza> implements zzamp {
   private static final zzvy zzc;
   private static volatile zzamw<zzvy> zzd;
   private zzxn zzg;
   /**
    * Bit 0 is set when zzg is given and cleared by the builder's zza().
    */
   private int zze;
   private zzajw zzf;

   static {
      zzvy defaultMessage = new zzvy();
      zzc = defaultMessage;
      zzalg.zza(zzvy.class, defaultMessage);
   }

   private zzvy() {
      zzajw empty = zzajw.zza;
      this.zzf = empty;
   }

   public static zzvy.zza zza() {
      return zzc.zzm();
   }

   public static zzvy zza(InputStream stream, zzakv extensionRegistry) throws IOException {
      return zzalg.zza(zzc, stream, extensionRegistry);
   }

   static zzvy zzb() {
      return zzc;
   }

   @Override
   protected final Object zza(int method, Object argument, Object extra) {
      Class lock = zzvy.class;
      switch(zzvx.zza[method - 1]) {
      case 1:
         return new zzvy();
      case 2:
         return new zzvy.zza();
      case 3:
         // The info string and three field names, all from decrypt_string.decrypt, are passed to
         // zzalg.zza.
         String info = decrypt_string.decrypt(new int[]{31672, 184, 186, 184, 185, 186, 187, 186, 184, 184, 184, 186, 178, 187, 93105, 184});
         zzvy message = zzc;
         Object[] fields = new Object[]{decrypt_string.decrypt(new int[]{46182, 28, 28, 3}), decrypt_string.decrypt(new int[]{4042, 176, 176, 172}), decrypt_string.decrypt(new int[]{38243, 25, 25, 4})};
         return zzalg.zza(message, info, fields);
      case 4:
         return zzc;
      case 5:
         // Double-checked locking on zzvy.class keeps a single zzamw in the volatile zzd.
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

   public final zzajw zzc() {
      return this.zzf;
   }

   public static final class zza extends zzalg.zzb<zzvy, zzvy.zza> implements zzamp {
      private zza() {
         super(zzvy.zzb());
      }

      public final zzvy.zza zza() {
         this.zzg();
         zzvy message = super.zza_3;
         message.zzg = null;
         // -2 has every bit set except bit 0, so this clears only the presence bit; for example, 3
         // & -2 = 2.
         message.zze &= -2;
         return this;
      }

      public final zzvy.zza zza(zzxn value) {
         this.zzg();
         // getClass throws NullPointerException on null, so clearing goes through zza() instead.
         value.getClass();
         zzvy message = super.zza_3;
         message.zzg = value;
         message.zze |= 1;
         return this;
      }

      public final zzvy.zza zza(zzajw value) {
         this.zzg();
         value.getClass();
         super.zza_3.zzf = value;
         return this;
      }
   }
}
