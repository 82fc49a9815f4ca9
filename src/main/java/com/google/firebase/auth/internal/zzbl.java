package com.google.firebase.auth.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.firebase_auth_api.zzaeo;
import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.internal.firebase_auth_api.zzajc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Stores pending sign-in state in shared preferences so it can be restored later.
 */
public final class zzbl {
  // Keys removed from shared preferences once the stored state has been restored.
  private static final zzah<String> zzb =
      zzah.zza(
          decrypt_string.decrypt(new int[] {41746, 116, 123, 96, 119, 112, 115, 97, 119, 83, 98, 98, 92, 115, 127, 119}),
          decrypt_string.decrypt(new int[] {6579, 213, 218, 193, 214, 209, 210, 192, 214, 230, 192, 214, 193, 230, 218, 215}),
          decrypt_string.decrypt(new int[] {25520, 223, 192, 213, 194, 209, 196, 217, 223, 222}),
          decrypt_string.decrypt(new int[] {29588, 224, 241, 250, 245, 250, 224, 221, 240}),
          decrypt_string.decrypt(new int[] {1950, 232, 251, 236, 247, 248, 231, 223, 237, 237, 251, 236, 234, 247, 241, 240, 204, 251, 239, 235, 251, 237, 234}),
          decrypt_string.decrypt(new int[] {6590, 205, 202, 223, 202, 203, 205, 253, 209, 218, 219}),
          decrypt_string.decrypt(new int[] {166, 213, 210, 199, 210, 211, 213, 235, 195, 213, 213, 199, 193, 195}),
          decrypt_string.decrypt(new int[] {26576, 164, 185, 189, 181, 163, 164, 177, 189, 160}));

  // A timeout of 1 hour for the kept in memory credential.
  private static long zza = 3600000L;

  /**
   * The single shared instance. Restored tasks and their timestamp live here, so every caller sees
   * the same pending state.
   */
  private static final zzbl zzc = new zzbl();

  /**
   * Token task restored from preferences. zzb() returns it only while zzf is within the timeout.
   */
  private Task<String> zze;
  /**
   * Auth result task restored from preferences. zza() returns it only while zzf is within the
   * timeout.
   */
  private Task<AuthResult> zzd;

  // Time the credentials were stored, saved in SharedPrefs and checked to see if credential is too
  // old to use.
  private long zzf = 0L;

  /**
   * Private, so zzc() is the only way to reach the instance.
   */
  private zzbl() {}

  public static zzbl zzc() {
    return zzc;
  }

  /** Saves a serialized credential with the tenant id, sign-in event type and the current time. */
  public static void zza(
      Context context,
      zzajc credential,
      String tenantId,
      String signInEventType) {
    // Mode 0 is Context.MODE_PRIVATE.
    SharedPreferences.Editor editor =
        context.getSharedPreferences(
            decrypt_string.decrypt(new int[] {53718, 181, 185, 187, 248, 177, 185, 185, 177, 186, 179, 248, 176, 191, 164, 179, 180, 183, 165, 179, 248, 183, 163, 230, 230, 162, 190, 248, 191, 184, 162, 179, 164, 184, 183, 186, 248, 134, 164, 185, 181, 179, 165, 165, 146, 179, 183, 162, 190, 158, 179, 186, 166, 179, 164}), 0)
            .edit();
    editor.putString(
        decrypt_string.decrypt(new int[] {8286, 40, 59, 44, 55, 56, 39, 31, 45, 45, 59, 44, 42, 55, 49, 48, 12, 59, 47, 43, 59, 45, 42}),
        SafeParcelableSerializer.serializeToString(credential));
    editor.putString(
        decrypt_string.decrypt(new int[] {62770, 93, 66, 87, 64, 83, 70, 91, 93, 92}),
        tenantId);
    editor.putString(
        decrypt_string.decrypt(new int[] {3382, 66, 83, 88, 87, 88, 66, 127, 82}),
        signInEventType);
    // This time is read back into zzf on restore. The one-hour timeout is counted from this save,
    // not from the restore.
    long lastResultTime = DefaultClock.getInstance().currentTimeMillis();
    editor.putLong(
        decrypt_string.decrypt(new int[] {57111, 99, 126, 122, 114, 100, 99, 118, 122, 103}),
        lastResultTime);
    // commit() writes synchronously, so the values are on disk before this method returns.
    editor.commit();
  }

  /** Saves an error status and the current time. */
  public static void zza(Context context, Status status) {
    SharedPreferences.Editor editor = context.getSharedPreferences(
        decrypt_string.decrypt(new int[] {8393, 170, 166, 164, 231, 174, 166, 166, 174, 165, 172, 231, 175, 160, 187, 172, 171, 168, 186, 172, 231, 168, 188, 249, 249, 189, 161, 231, 160, 167, 189, 172, 187, 167, 168, 165, 231, 153, 187, 166, 170, 172, 186, 186, 141, 172, 168, 189, 161, 129, 172, 165, 185, 172, 187}), 0)
        .edit();
    // The code and message are stored separately and rebuilt into a Status on restore.
    int errorCode = status.getStatusCode();
    editor.putInt(
                  decrypt_string.decrypt(new int[] {20721, 130, 133, 144, 133, 132, 130, 178, 158, 149, 148}),
        errorCode);
    String errorMessage = status.getStatusMessage();
    editor.putString(
        decrypt_string.decrypt(new int[] {38914, 113, 118, 99, 118, 119, 113, 79, 103, 113, 113, 99, 101, 103}),
        errorMessage);
    long lastResultTime = DefaultClock.getInstance().currentTimeMillis();
    editor.putLong(
        decrypt_string.decrypt(new int[] {45297, 133, 152, 156, 148, 130, 133, 144, 156, 129}),
        lastResultTime);
    editor.commit();
  }

  /** Saves {@link FirebaseAuth}'s current app name. */
  public static void zza(Context context, FirebaseAuth auth) {
    // Fails fast on null before anything is written.
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(auth);
    SharedPreferences.Editor editor =
        context.getSharedPreferences(
            decrypt_string.decrypt(new int[] {1549, 110, 98, 96, 35, 106, 98, 98, 106, 97, 104, 35, 107, 100, 127, 104, 111, 108, 126, 104, 35, 108, 120, 61, 61, 121, 101, 35, 100, 99, 121, 104, 127, 99, 108, 97, 35, 93, 127, 98, 110, 104, 126, 126, 73, 104, 108, 121, 101, 69, 104, 97, 125, 104, 127}), 0)
            .edit();
    // On restore, the stored state applies only when this stored name equals the current app's
    // name.
    String appName = auth.getApp().getName();
    editor.putString(
        decrypt_string.decrypt(new int[] {6586, 220, 211, 200, 223, 216, 219, 201, 223, 251, 202, 202, 244, 219, 215, 223}),
        appName);
    editor.commit();
  }

  /** Saves {@link FirebaseAuth}'s app name and the uid of the {@link FirebaseUser}. */
  public static void zza(Context context, FirebaseAuth auth, FirebaseUser user) {
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(auth);
    Preconditions.checkNotNull(user);
    SharedPreferences.Editor editor = context.getSharedPreferences(
            decrypt_string.decrypt(new int[] {12809, 106, 102, 100, 39, 110, 102, 102, 110, 101, 108, 39, 111, 96, 123, 108, 107, 104, 122, 108, 39, 104, 124, 57, 57, 125, 97, 39, 96, 103, 125, 108, 123, 103, 104, 101, 39, 89, 123, 102, 106, 108, 122, 122, 77, 108, 104, 125, 97, 65, 108, 101, 121, 108, 123}), 0).edit();
    String appName = auth.getApp().getName();
    editor.putString(
            decrypt_string.decrypt(new int[] {34791, 129, 142, 149, 130, 133, 134, 148, 130, 166, 151, 151, 169, 134, 138, 130}),
        appName);
    String uid = user.getUid();
    editor.putString(
        decrypt_string.decrypt(new int[] {17542, 224, 239, 244, 227, 228, 231, 245, 227, 211, 245, 227, 244, 211, 239, 226}),
        uid);
    editor.commit();
  }

  /** Saves two strings and the current time to shared preferences. */
  public static void zza(Context context, String key, String value) {
    SharedPreferences.Editor editor = context.getSharedPreferences(
            decrypt_string.decrypt(new int[] {16422, 69, 73, 75, 8, 65, 73, 73, 65, 74, 67, 8, 64, 79, 84, 67, 68, 71, 85, 67, 8, 71, 83, 22, 22, 82, 78, 8, 79, 72, 82, 67, 84, 72, 71, 74, 8, 118, 84, 73, 69, 67, 85, 85, 98, 67, 71, 82, 78, 110, 67, 74, 86, 67, 84}), 0).edit();
    editor.putString(
            decrypt_string.decrypt(new int[] {24499, 193, 214, 208, 210, 195, 199, 208, 219, 210, 231, 220, 216, 214, 221}),
            key);
    editor.putString(
        decrypt_string.decrypt(new int[] {47249, 254, 225, 244, 227, 240, 229, 248, 254, 255}),
        value);
    long currentTimeMillis = DefaultClock.getInstance().currentTimeMillis();
    editor.putLong(
        decrypt_string.decrypt(new int[] {16127, 139, 150, 146, 154, 140, 139, 158, 146, 143}),
        currentTimeMillis);
    editor.commit();
  }

  /**
   * Removes only the keys listed in zzb, in one commit. Any other keys stay.
   */
  private static void zza(SharedPreferences prefs) {
    SharedPreferences.Editor editor = prefs.edit();
    for (String key : zzb) {
      editor.remove(key);
    }
    editor.commit();
  }

  /**
   * Tries to get a pending auth result and returns it if it was stored less than the timeout ago.
   */
  public final Task<AuthResult> zza() {
    // With zzf at 0 (nothing restored), the difference is the whole current time, far above one
    // hour, so this returns null. Example: restored at T and asked at T+59 min gives 3,540,000 <
    // 3,600,000, so the task is returned. At T+61 min it returns null. A negative difference, from
    // a clock set back, also passes.
    long currentTime = DefaultClock.getInstance().currentTimeMillis();
    long difference = currentTime - zzf;
    if (difference < zza) {
      // If the task was stored less than the timeout ago, return it.
      return zzd;
    }
    return null;
  }

  /** Tries to get a pending auth token. */
  public final Task<String> zzb() {
    // Shares zzf with zza(). Restoring one kind of result also renews the window for the other.
    long currentTime = DefaultClock.getInstance().currentTimeMillis();
    long difference = currentTime - zzf;
    if (difference < zza) {
      // If the task was stored less than the timeout ago, return it.
      return zze;
    }
    return null;
  }

  /**
   * Clears the stored keys, the auth result and the time. zze is left set, but with zzf at 0,
   * zzb() returns null anyway.
   */
  public final void zza(Context context) {
    Preconditions.checkNotNull(context);
    SharedPreferences storedCredential =
        context.getSharedPreferences(
            decrypt_string.decrypt(new int[] {39437, 110, 98, 96, 35, 106, 98, 98, 106, 97, 104, 35, 107, 100, 127, 104, 111, 108, 126, 104, 35, 108, 120, 61, 61, 121, 101, 35, 100, 99, 121, 104, 127, 99, 108, 97, 35, 93, 127, 98, 110, 104, 126, 126, 73, 104, 108, 121, 101, 69, 104, 97, 125, 104, 127}), 0);
    zza(storedCredential);
    zzd = null;
    zzf = 0L;
  }

  /**
   * Restores at most one kind of stored state. It checks the credential, then the token, then the
   * error. The first branch found wins, and it clears the keys so the state is restored only once.
   */
  public final void zza(FirebaseAuth auth) {
    Preconditions.checkNotNull(auth);
    Context context = auth.getApp().getApplicationContext();
    SharedPreferences storedCredential = context.getSharedPreferences(
            decrypt_string.decrypt(new int[] {44719, 204, 192, 194, 129, 200, 192, 192, 200, 195, 202, 129, 201, 198, 221, 202, 205, 206, 220, 202, 129, 206, 218, 159, 159, 219, 199, 129, 198, 193, 219, 202, 221, 193, 206, 195, 129, 255, 221, 192, 204, 202, 220, 220, 235, 202, 206, 219, 199, 231, 202, 195, 223, 202, 221}), 0);
    // Returned for any key that is missing.
    String defaultValue = decrypt_string.decrypt(new int[] {34368});

    String storedAppName = storedCredential.getString(
            decrypt_string.decrypt(new int[] {13308, 154, 149, 142, 153, 158, 157, 143, 153, 189, 140, 140, 178, 157, 145, 153}),
            defaultValue);
    // Leaves both preferences and memory untouched when the stored app name does not match.
    if (!auth.getApp().getName().equals(storedAppName)) {
      // Nothing was stored for this FirebaseApp.
      return;
    }

    String credentialKey = decrypt_string.decrypt(new int[] {35452, 10, 25, 14, 21, 26, 5, 61, 15, 15, 25, 14, 8, 21, 19, 18, 46, 25, 13, 9, 25, 15, 8});
    String signInEventTypeKey = decrypt_string.decrypt(new int[] {15544, 215, 200, 221, 202, 217, 204, 209, 215, 214});
    String savedTimeKey = decrypt_string.decrypt(new int[] {8249, 77, 80, 84, 92, 74, 77, 88, 84, 73});
    if (storedCredential.contains(credentialKey)) {
      zzajc deserializedCredential =
          SafeParcelableSerializer.deserializeFromString(
              storedCredential.getString(credentialKey, defaultValue), zzajc.CREATOR);
      String signInEventType = storedCredential.getString(signInEventTypeKey, defaultValue);
      String tenantId = storedCredential.getString(
              decrypt_string.decrypt(new int[] {49059, 215, 198, 205, 194, 205, 215, 234, 199}), null);
      String uid = storedCredential.getString(
              decrypt_string.decrypt(new int[] {10944, 166, 169, 178, 165, 162, 161, 179, 165, 149, 179, 165, 178, 149, 169, 164}),
          defaultValue);
      // A missing time reads as 0, so the result is treated as already expired.
      zzf = storedCredential.getLong(savedTimeKey, 0L);
      // The tenant is applied to both auth and the credential before any task is built from it.
      if (tenantId != null) {
        auth.setTenantId(tenantId);
        deserializedCredential.zzb(tenantId);
      }
      if (signInEventType.equals(decrypt_string.decrypt(new int[] {13409, 2, 14, 12, 79, 6, 14, 14, 6, 13, 4, 79, 7, 8, 19, 4, 3, 0, 18, 4, 79, 0, 20, 81, 81, 21, 9, 79, 8, 15, 21, 4, 19, 15, 0, 13, 79, 47, 46, 47, 38, 44, 50, 34, 46, 51, 36, 62, 51, 36, 32, 52, 53, 41, 36, 47, 53, 40, 34, 32, 53, 36}))) {
        // Needs a signed-in current user. The task is built only when that user's uid equals the
        // stored uid. Otherwise no auth result is pending.
        if (auth.getCurrentUser().getUid().equals(uid)) {
          zzd =
              auth.zzc(
                  auth.getCurrentUser(), com.google.firebase.auth.zzc.zza(deserializedCredential));
        } else {
          zzd = null;
        }
      } else if (signInEventType.equals(decrypt_string.decrypt(new int[] {11680, 195, 207, 205, 142, 199, 207, 207, 199, 204, 197, 142, 198, 201, 210, 197, 194, 193, 211, 197, 142, 193, 213, 144, 144, 212, 200, 142, 201, 206, 212, 197, 210, 206, 193, 204, 142, 238, 239, 238, 231, 237, 243, 227, 239, 242, 229, 255, 236, 233, 238, 235}))) {
        if (auth.getCurrentUser().getUid().equals(uid)) {
          zzd =
              auth.zza(
                  auth.getCurrentUser(), com.google.firebase.auth.zzc.zza(deserializedCredential));
        } else {
          zzd = null;
        }
      } else if (signInEventType.equals(decrypt_string.decrypt(new int[] {7469, 78, 66, 64, 3, 74, 66, 66, 74, 65, 72, 3, 75, 68, 95, 72, 79, 76, 94, 72, 3, 76, 88, 29, 29, 89, 69, 3, 68, 67, 89, 72, 95, 67, 76, 65, 3, 99, 98, 99, 106, 96, 126, 110, 98, 127, 104, 114, 126, 100, 106, 99, 114, 100, 99}))) {
        // This event type signs in with the credential without checking the stored uid.
        zzd = auth.signInWithCredential(com.google.firebase.auth.zzc.zza(deserializedCredential));
      } else {
        // An unknown event type leaves no pending result, but the keys are still cleared below.
        zzd = null;
      }
      // All values were read above, so removing the keys now loses nothing.
      zza(storedCredential);
      return;
    }

    String tokenKey =
        decrypt_string.decrypt(new int[] {8161, 147, 132, 130, 128, 145, 149, 130, 137, 128, 181, 142, 138, 132, 143});
    // This branch sets only zze. zzd keeps whatever it held before.
    if (storedCredential.contains(tokenKey)) {
      String verificationIdKey = storedCredential.getString(tokenKey, defaultValue);
      String signInEventType = storedCredential.getString(signInEventTypeKey, defaultValue);
      zzf = storedCredential.getLong(savedTimeKey, 0L);
      // The stored token is only handed out for the matching event type.
      zze =
          signInEventType.equals(decrypt_string.decrypt(new int[] {12143, 12, 0, 2, 65, 8, 0, 0, 8, 3, 10, 65, 9, 6, 29, 10, 13, 14, 28, 10, 65, 14, 26, 95, 95, 27, 7, 65, 6, 1, 27, 10, 29, 1, 14, 3, 65, 46, 44, 59, 38, 32, 33, 48, 60, 39, 32, 56, 48, 61, 42, 44, 46, 63, 59, 44, 39, 46}))
              ? Tasks.forResult(verificationIdKey)
              : null;
      zza(storedCredential);
      return;
    }

    String errorKey = decrypt_string.decrypt(new int[] {48385, 114, 117, 96, 117, 116, 114, 66, 110, 101, 100});
    if (storedCredential.contains(errorKey)) {
      // 17062 is used only when no code was stored.
      int errorCode = storedCredential.getInt(errorKey, 17062);
      String errorMessage = storedCredential.getString(
              decrypt_string.decrypt(new int[] {17350, 181, 178, 167, 178, 179, 181, 139, 163, 181, 181, 167, 161, 163}),
          defaultValue);
      Status error = new Status(errorCode, errorMessage);
      // Read before the keys are removed on the next line.
      zzf = storedCredential.getLong(savedTimeKey, 0L);
      zza(storedCredential);
      // The pending auth result becomes a failed task carrying the stored error.
      zzd = Tasks.forException(zzaeo.zza(error));
    }
  }
}
