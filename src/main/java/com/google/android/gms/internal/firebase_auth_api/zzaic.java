/*
 * Holds a user's string fields, most of them fixed at construction, plus one value that is only
 * set afterwards through the setter. The no-argument constructor leaves every field null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.net.Uri;
import android.text.TextUtils;

public final class zzaic {
   private String zza;
   private String zzb;
   private String zzc;
   private String zzd;
   private String zze;
   private String zzf;
   private String zzg;

   public zzaic() {
   }

   public zzaic(String localId, String email, String photoUrl, String displayName, String idToken, String lastSignInAt, String passwordHash) {
      this.zza = localId;
      this.zzb = email;
      this.zzc = photoUrl;
      this.zzd = displayName;
      // the passed value is ignored; it is set later through zza(String)
      this.zze = null;
      this.zzf = lastSignInAt;
      this.zzg = passwordHash;
   }

   /**
    * Returns null for a null or empty photo URL instead of calling Uri.parse, so callers must
    * null-check before use.
    */
   public final Uri zza() {
      Uri uri;
      if (!TextUtils.isEmpty(this.zzc)) {
         uri = Uri.parse(this.zzc);
      } else {
         uri = null;
      }

      return uri;
   }

   public final void zza(String idToken) {
      this.zze = idToken;
   }

   public final String zzb() {
      return this.zzb;
   }

   /**
    * Returns the last constructor argument (passwordHash), not the third one.
    */
   public final String zzc() {
      return this.zzg;
   }

   public final String zzd() {
      return this.zza;
   }

   public final String zze() {
      return this.zzf;
   }

   /**
    * Returns displayName; getter names do not follow field order, for example zzd returns localId
    * and zzb returns email.
    */
   public final String zzf() {
      return this.zzd;
   }

   public final String zzg() {
      return this.zze;
   }
}
