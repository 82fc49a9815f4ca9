/*
 * Builds a JSON request body from a required email plus optional token and profile fields, and an
 * optional nested payload attached after construction. zza() writes each non-null field in a fixed
 * order and then passes the object to zzajl, with or without the access token. The remaining
 * values are kept only for the getters, so callers can read the expiry, display name, email and
 * two flags without them going into the body.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body. Only email, tokens, photo URL, the optional nested payload and the access-token
 * handling reach the JSON; expiry and the two flags do not.
 */
public final class zzaik implements zzafb {
   /**
    * The only non-final field: it stays null until zza(zzagn) sets it, and once set it is written
    * as a nested object on every later zza() call.
    */
   private zzagn zzj;
   private final String zza;
   private final long zzb;
   private final boolean zzc;
   private final String zzd;
   private final String zze;
   private final String zzf;
   private final String zzg;
   private final String zzh;
   private final boolean zzi;

   public zzaik(String email, long expiresAt, boolean newUser, String displayName, String idToken, String refreshToken, String photoUrl, String accessToken, boolean registered) {
      // Email is required and checked at construction.
      this.zza = Preconditions.checkNotEmpty(email);
      this.zzb = expiresAt;
      this.zzc = newUser;
      this.zzd = displayName;
      this.zze = idToken;
      this.zzf = refreshToken;
      this.zzg = photoUrl;
      this.zzh = accessToken;
      this.zzi = registered;
   }

   @Override
   public final String zza() throws JSONException {
      JSONObject object = new JSONObject();
      String value = this.zza;
      object.put(decrypt_string.decrypt(new int[]{20416, 176, 168, 175, 174, 165, 142, 181, 173, 162, 165, 178}), value);
      value = this.zze;
      // A null token leaves its key out, but an empty string is still written.
      if (value != null) {
         object.put(decrypt_string.decrypt(new int[]{15314, 166, 183, 188, 179, 188, 166, 155, 182}), value);
      }

      value = this.zzf;
      if (value != null) {
         object.put(decrypt_string.decrypt(new int[]{34365, 79, 88, 94, 92, 77, 73, 94, 85, 92, 105, 82, 86, 88, 83}), value);
      }

      // The nested payload is optional and set after construction through zza(zzagn).
      zzagn payload = this.zzj;
      if (payload != null) {
         // The payload is turned into JSON at serialization time, so zza() must run after
         // zza(zzagn) for the payload to appear.
         JSONObject nested = payload.zza();
         object.put(decrypt_string.decrypt(new int[]{50516, 53, 33, 32, 59, 6, 49, 32, 38, 61, 49, 34, 53, 56, 29, 58, 50, 59}), nested);
      }

      value = this.zzg;
      if (value != null) {
         object.put(decrypt_string.decrypt(new int[]{61471, 111, 115, 126, 102, 86, 113, 107, 122, 120, 109, 118, 107, 102, 75, 112, 116, 122, 113}), value);
      }

      value = this.zzh;
      // Both branches go through zzajl, with or without the access token.
      if (value != null) {
         zzajl.zza(object, decrypt_string.decrypt(new int[]{3662, 45, 47, 62, 58, 45, 38, 47, 28, 43, 61, 62, 33, 32, 61, 43}), value);
      } else {
         zzajl.zza(object);
      }

      return object.toString();
   }

   /**
    * May be called at any time before serialization; passing null removes the nested payload from
    * later bodies.
    */
   public final void zza(zzagn payload) {
      this.zzj = payload;
   }

   public final long zzb() {
      return this.zzb;
   }

   public final String zzc() {
      return this.zzd;
   }

   public final String zzd() {
      return this.zza;
   }

   public final boolean zze() {
      return this.zzc;
   }

   public final boolean zzf() {
      return this.zzi;
   }
}
