package com.google.firebase.auth.internal;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzcn;
import com.google.android.gms.internal.firebase_auth_api.zzco;
import com.google.android.gms.internal.firebase_auth_api.zzcy;
import com.google.android.gms.internal.firebase_auth_api.zzmy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Objects;

/**
 * Encrypts strings to Base64 text and decrypts them back, using a keyset built for one key suffix.
 */
public final class zzby {

  private static zzby zza;
  private final String zzb;
  private final zzmy zzc;

  private zzby(String prefsName, zzmy aead) {
    this.zzb = prefsName;
    this.zzc = aead;
  }

  /**
   * Only one instance is kept. A call with a different suffix builds a new one and replaces it,
   * while callers holding the old instance keep using the old keyset. Objects.equals lets a null
   * suffix match a cached null suffix.
   */
  public static synchronized zzby zza(Context context, String keySuffix) {
    if (zza == null || !Objects.equals(zza.zzb, keySuffix)) {
      zzmy aead = zzc(context, keySuffix);
      zza = new zzby(keySuffix, aead);
    }
    return zza;
  }

  /**
   * The keyset is stored in the preferences file named by zzc(keySuffix). The formatted string
   * embeds keySuffix, so each suffix gets its own entry.
   */
  private static zzmy zzb(Context context, String keySuffix)
      throws GeneralSecurityException, IOException {
    return new zzmy.zza()
        .zza(
            context,
            decrypt_string.decrypt(new int[]{20599, 36, 3, 24, 5, 22, 16, 18, 52, 5, 14, 7, 3, 24, 60, 18, 14, 4, 18, 3}),
            zzc(keySuffix))
        .zza(zzcy.zzb)
        .zza(String.format(decrypt_string.decrypt(new int[]{46338, 99, 108, 102, 112, 109, 107, 102, 47, 105, 103, 123, 113, 118, 109, 112, 103, 56, 45, 45, 100, 107, 112, 103, 96, 103, 99, 112, 93, 111, 99, 107, 108, 93, 105, 103, 123, 93, 107, 102, 93, 100, 109, 112, 93, 113, 118, 109, 112, 99, 101, 103, 93, 97, 112, 123, 114, 118, 109, 44, 39, 113}), keySuffix))
        .zza();
  }

  /**
   * Never throws GeneralSecurityException or IOException. On failure it returns null, and zza and
   * zzb then log and return null.
   */
  private static zzmy zzc(Context context, String keySuffix) {
    zzmy aead = null;
    try {
      // Try to create aead. If that fails with a security error, clear the stored shared pref
      // entry and retry once.
      zzco.zza();
      aead = zzb(context, keySuffix);
    } catch (GeneralSecurityException | IOException e) {
      String msg = decrypt_string.decrypt(new int[]{40876, 233, 212, 207, 201, 220, 216, 197, 195, 194, 140, 201, 194, 207, 195, 217, 194, 216, 201, 222, 201, 200, 140, 200, 217, 222, 197, 194, 203, 140, 207, 222, 213, 220, 216, 195, 140, 223, 201, 216, 217, 220, 150, 166}) + e.getMessage();
      String tag = decrypt_string.decrypt(new int[]{4065, 167, 136, 147, 132, 131, 132, 128, 147, 178, 149, 142, 147, 128, 134, 132, 162, 147, 152, 145, 149, 142, 169, 132, 141, 145, 132, 147});
      Log.e(tag, msg);

      // Only a security error removes the stored entry and retries once. An IOException gives up
      // at once. The entry is removed from the same preferences file that zzb passes to the
      // builder.
      if (e instanceof GeneralSecurityException) {
        context
            .getSharedPreferences(zzc(keySuffix), Context.MODE_PRIVATE)
            .edit()
            .remove(decrypt_string.decrypt(new int[]{19106, 241, 214, 205, 208, 195, 197, 199, 225, 208, 219, 210, 214, 205, 233, 199, 219, 209, 199, 214}))
            .apply();

        try {
          aead = zzb(context, keySuffix);
        } catch (GeneralSecurityException | IOException retryException) {
          // If the retry also fails, aead stays null for this instance.
          Log.e(tag, decrypt_string.decrypt(new int[]{19548, 25, 36, 63, 57, 44, 40, 53, 51, 50, 124, 57, 50, 63, 51, 41, 50, 40, 57, 46, 57, 56, 124, 56, 41, 46, 53, 50, 59, 124, 47, 57, 63, 51, 50, 56, 124, 61, 40, 40, 57, 49, 44, 40, 124, 40, 51, 124, 63, 46, 37, 44, 40, 51, 124, 47, 57, 40, 41, 44, 102, 86}) + retryException.getMessage());
        }
      }
    }

    return aead;
  }

  /**
   * The same suffix always yields the same preferences name.
   */
  private static String zzc(String keySuffix) {
    return String.format(decrypt_string.decrypt(new int[]{62581, 22, 26, 24, 91, 18, 26, 26, 18, 25, 16, 91, 19, 28, 7, 16, 23, 20, 6, 16, 91, 20, 0, 69, 69, 1, 29, 91, 20, 5, 28, 91, 22, 7, 12, 5, 1, 26, 91, 80, 6}), keySuffix);
  }

  /**
   * Expects the Base64 text produced by zzb. Returns null for bad Base64, for a failed decryption,
   * or when no keyset was built; none of these cases throws.
   */
  public String zza(String encryptedData) {
    Preconditions.checkNotNull(encryptedData);

    if (zzc != null) {
      try {
        com.google.android.gms.internal.firebase_auth_api.zzaz cryptoProvider;
        // The primitive is obtained and used while holding zzc, so calls on one instance run one
        // at a time.
        synchronized (zzc) {
          cryptoProvider =
              zzc.zza()
                  .zza(zzcn.zza(), com.google.android.gms.internal.firebase_auth_api.zzaz.class);

          byte[] decodedEncryptedData = Base64.decode(encryptedData, Base64.NO_WRAP);
          return new String(
              cryptoProvider.zza(decodedEncryptedData, /* associatedData= */ null),
              StandardCharsets.UTF_8);
        }
      } catch (GeneralSecurityException | IllegalArgumentException e) {
        String message = decrypt_string.decrypt(new int[]{5856, 165, 152, 131, 133, 144, 148, 137, 143, 142, 192, 133, 142, 131, 143, 149, 142, 148, 133, 146, 133, 132, 192, 151, 136, 137, 140, 133, 192, 132, 133, 131, 146, 153, 144, 148, 137, 142, 135, 192, 130, 153, 148, 133, 147, 218, 234}) + e.getMessage();
        String tag = decrypt_string.decrypt(new int[]{53479, 161, 142, 149, 130, 133, 130, 134, 149, 180, 147, 136, 149, 134, 128, 130, 164, 149, 158, 151, 147, 136, 175, 130, 139, 151, 130, 149});
        Log.e(tag, message);
      }
    } else {
      Log.e(decrypt_string.decrypt(new int[]{44554, 76, 99, 120, 111, 104, 111, 107, 120, 89, 126, 101, 120, 107, 109, 111, 73, 120, 115, 122, 126, 101, 66, 111, 102, 122, 111, 120}), decrypt_string.decrypt(new int[]{42540, 103, 73, 85, 95, 73, 88, 97, 77, 66, 77, 75, 73, 94, 12, 74, 77, 69, 64, 73, 72, 12, 88, 67, 12, 69, 66, 69, 88, 69, 77, 64, 69, 86, 73, 12, 1, 12, 89, 66, 77, 78, 64, 73, 12, 88, 67, 12, 72, 73, 79, 94, 85, 92, 88, 12, 72, 77, 88, 77}));
    }

    return null;
  }

  /**
   * Returns Base64 text on a single line with no newline, which zza decodes. Returns null if
   * encryption fails or no keyset was built.
   */
  public String zzb(String value) {
    Preconditions.checkNotNull(value);

    String encryptedValue = null;
    if (zzc != null) {
      try {
        synchronized (zzc) {
          encryptedValue =
              Base64.encodeToString(
                  zzc.zza()
                      .zza(zzcn.zza(), com.google.android.gms.internal.firebase_auth_api.zzaz.class)
                      .zzb(value.getBytes(StandardCharsets.UTF_8), /* associatedData= */ null),
                  Base64.NO_WRAP);
          return encryptedValue;
        }
      } catch (GeneralSecurityException e) {
        String message = decrypt_string.decrypt(new int[]{7966, 91, 102, 125, 123, 110, 106, 119, 113, 112, 62, 123, 112, 125, 113, 107, 112, 106, 123, 108, 123, 122, 62, 105, 118, 119, 114, 123, 62, 123, 112, 125, 108, 103, 110, 106, 119, 112, 121, 62, 124, 103, 106, 123, 109, 36, 20}) + e.getMessage();
        String tag = decrypt_string.decrypt(new int[]{21297, 119, 88, 67, 84, 83, 84, 80, 67, 98, 69, 94, 67, 80, 86, 84, 114, 67, 72, 65, 69, 94, 121, 84, 93, 65, 84, 67});
        Log.e(tag, message);
      }
    } else {
      Log.e(decrypt_string.decrypt(new int[]{59579, 253, 210, 201, 222, 217, 222, 218, 201, 232, 207, 212, 201, 218, 220, 222, 248, 201, 194, 203, 207, 212, 243, 222, 215, 203, 222, 201}), decrypt_string.decrypt(new int[]{62604, 199, 233, 245, 255, 233, 248, 193, 237, 226, 237, 235, 233, 254, 172, 234, 237, 229, 224, 233, 232, 172, 248, 227, 172, 229, 226, 229, 248, 229, 237, 224, 229, 246, 233, 172, 161, 172, 249, 226, 237, 238, 224, 233, 172, 248, 227, 172, 233, 226, 239, 254, 245, 252, 248, 172, 232, 237, 248, 237}));
    }

    return null;
  }
}
