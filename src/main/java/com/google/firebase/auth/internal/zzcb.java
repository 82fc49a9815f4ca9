/*
 * Saves a signed-in Firebase user and per-user values to this app's private SharedPreferences, and
 * reads them back. zzc turns an internal zzaf user into a JSON string with zzd and stores it under
 * a fixed key through the two-argument zza. The no-argument zza reads that entry back and checks a
 * marker field before rebuilding the user with zza(JSONObject). The per-user zzahw values are
 * stored, read and removed under keys formatted from the user's uid. Every stored value passes
 * through zzby, and every read and write uses the preferences opened in the constructor.
 */
package com.google.firebase.auth.internal;

import com.google.firebase.auth.internal.zzab;
import com.google.firebase.auth.internal.zzah;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_auth_api.zzaap;
import com.google.android.gms.internal.firebase_auth_api.zzahw;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility for storing the latest read user data to disk.
 */
public final class zzcb {

  /**
   * Logs warnings while a user's providers are written, and failures to parse or write stored
   * data.
   */
  private final Logger zzd = new Logger(decrypt_string.decrypt(new int[]{36254, 205, 234, 241, 236, 255, 249, 251, 214, 251, 242, 238, 251, 236, 237}));

  /**
   * The app name, checked to be non-empty. It picks the preferences file and is passed with the
   * context to zzby.zza.
   */
  private String zzb;
  private Context zza;
  /**
   * Every read, write and removal in this class goes through this one handle.
   */
  private SharedPreferences zzc;

  /**
   * Initialize a cache that stores data in the context's private SharedPreferences. Each app
   * identified by its name will have separate SharedPreferences.
   */
  public zzcb(Context context, String appName) {
    // Fails fast with an exception when the context is null or the app name is empty, so no
    // preferences file is opened.
    Preconditions.checkNotNull(context);
    this.zzb = Preconditions.checkNotEmpty(appName);
    // Keeps the application context rather than the context the caller passed in; zzby.zza later
    // receives this same context.
    this.zza = context.getApplicationContext();
    // The file name is a fixed pattern formatted with the app name, so each app name gets its own
    // file. MODE_PRIVATE keeps the file to this application.
    this.zzc = this.zza.getSharedPreferences(
        String.format(decrypt_string.decrypt(new int[]{49074, 209, 221, 223, 156, 213, 221, 221, 213, 222, 215, 156, 212, 219, 192, 215, 208, 211, 193, 215, 156, 211, 199, 130, 130, 198, 218, 156, 211, 194, 219, 156, 225, 198, 221, 192, 215, 156, 151, 193}), this.zzb),
        Context.MODE_PRIVATE);
  }

  /**
   * Rebuilds a zzaf user from a stored JSON object. Five fields are required, and three optional
   * sections are applied only when their keys are present. Returns null when the provider array is
   * empty or when a caught exception occurs.
   */
  private final zzaf zza(JSONObject json) {
    try {
      // org.json getString, getBoolean and getJSONArray throw JSONException when a key is missing.
      // The catch below turns that into a null result.
      String serializedState = json.getString(decrypt_string.decrypt(new int[]{16833, 162, 160, 162, 169, 164, 165, 149, 174, 170, 164, 175, 146, 181, 160, 181, 164}));
      String appName = json.getString(decrypt_string.decrypt(new int[]{63044, 37, 52, 52, 40, 45, 39, 37, 48, 45, 43, 42, 10, 37, 41, 33}));
      final boolean userFlag = json.getBoolean(decrypt_string.decrypt(new int[]{54070, 87, 88, 89, 88, 79, 91, 89, 67, 69}));
      final String storedAttribute = json.getString(decrypt_string.decrypt(new int[]{41644, 218, 201, 222, 223, 197, 195, 194})) == null ? decrypt_string.decrypt(new int[]{21472, 210}) : json.getString(decrypt_string.decrypt(new int[]{41644, 218, 201, 222, 223, 197, 195, 194}));
      List<zzab> providerList = new ArrayList<>();
      JSONArray providerData = json.getJSONArray(decrypt_string.decrypt(new int[]{26606, 155, 157, 139, 156, 167, 128, 136, 129, 157}));
      int length = providerData.length();
      // An empty provider array returns null before any user is built, even if the other fields
      // are valid.
      if (length == 0) {
        return null;
      }
      for (int i = 0; i < length; ++i) {
        providerList.add(zzab.zza(providerData.getString(i)));
      }
      FirebaseApp app = FirebaseApp.getInstance(appName);
      zzaf firebaseUser = new zzaf(app, providerList);
      // An empty state string is skipped, so no zzahw is parsed or set on the user.
      if (!TextUtils.isEmpty(serializedState)) {
        firebaseUser.zza(zzahw.zzb(serializedState));
      }
      // The boolean read above decides whether zzb is called on the new user.
      if (!userFlag) {
        firebaseUser.zzb();
      }
      firebaseUser.zza(storedAttribute);
      // Metadata is optional. A null result from zzah.zza is ignored rather than set on the user.
      if (json.has(decrypt_string.decrypt(new int[]{11970, 183, 177, 167, 176, 143, 167, 182, 163, 166, 163, 182, 163}))) {
        zzah metadata = zzah.zza(json.getJSONObject(decrypt_string.decrypt(new int[]{11970, 183, 177, 167, 176, 143, 167, 182, 163, 166, 163, 182, 163})));
        if (metadata != null) {
          firebaseUser.zza(metadata);
        }
      }

      if (json.has(decrypt_string.decrypt(new int[]{51133, 200, 206, 216, 207, 240, 200, 209, 201, 212, 251, 220, 222, 201, 210, 207, 244, 211, 219, 210}))) {
        JSONArray jsonArray = json.getJSONArray(decrypt_string.decrypt(new int[]{51133, 200, 206, 216, 207, 240, 200, 209, 201, 212, 251, 220, 222, 201, 210, 207, 244, 211, 219, 210}));
        if (jsonArray != null) {
          List<MultiFactorInfo> multifactorInfos = new ArrayList<MultiFactorInfo>();
          // Each array element is a string that holds a JSON object and is parsed on its own.
          // optString returns an empty string when the type field is missing.
          for (int i = 0; i < jsonArray.length(); i++) {
            String factorString = jsonArray.getString(i);
            JSONObject factorObject = new JSONObject(factorString);
            String type = factorObject.optString(decrypt_string.decrypt(new int[]{56866, 68, 67, 65, 86, 77, 80, 107, 70, 105, 71, 91}));
            MultiFactorInfo multiFactorInfo = null;
            // The type is compared with two fixed strings to choose the phone or TOTP parser.
            if (decrypt_string.decrypt(new int[]{29704, 120, 96, 103, 102, 109}).equals(type)) {
              multiFactorInfo = PhoneMultiFactorInfo.zza(factorObject);
            } else if (decrypt_string.decrypt(new int[]{1226, 190, 165, 190, 186}).equals(type)) {
              multiFactorInfo = TotpMultiFactorInfo.zza(factorObject);
            }
            multifactorInfos.add(multiFactorInfo);
          }
          // The whole list is set on the user once, after the loop has finished.
          firebaseUser.zzc(multifactorInfos);
        }
      }

      // Same pattern as the factor array: each element is a JSON string, parsed and converted by
      // zzao.zza.
      if (json.has(decrypt_string.decrypt(new int[]{56080, 96, 113, 99, 99, 123, 117, 105, 89, 126, 118, 127}))) {
        JSONArray jsonArray = json.getJSONArray(decrypt_string.decrypt(new int[]{56080, 96, 113, 99, 99, 123, 117, 105, 89, 126, 118, 127}));
        if (jsonArray != null) {
          List<com.google.firebase.auth.zzao> itemList = new ArrayList<com.google.firebase.auth.zzao>();
          for (int i = 0; i < jsonArray.length(); i++) {
            String entryString = jsonArray.getString(i);
            JSONObject entryObject = new JSONObject(entryString);
            itemList.add(com.google.firebase.auth.zzao.zza(entryObject));
          }

          firebaseUser.zzb(itemList);
        }
      }
      return firebaseUser;
    } catch (JSONException | ArrayIndexOutOfBoundsException | IllegalArgumentException | zzaap e) {
      zzd.wtf(e);
    }
    return null;
  }

  /**
   * Returns null when the key is absent. A value that starts with a fixed marker has its first ten
   * characters dropped and the rest passed to zzby's zza. Any other value is returned unchanged.
   */
  private final String zza(String key) {
    String encrypted = zzc.getString(key, null);
    if (encrypted != null) {
      return encrypted.startsWith(decrypt_string.decrypt(new int[]{14328, 189, 182, 187, 170, 161, 168, 172, 189, 188, 194})) ? zzby.zza(zza, zzb).zza(encrypted.substring(10)) : encrypted;
    }
    return null;
  }

  /**
   * Stores the value returned by zzby's zzb behind a fixed marker. If zzby returns null, nothing
   * is written and any earlier entry under the key stays.
   */
  private final void zza(String key, String value) {
    String encrypted = zzby.zza(zza, zzb).zzb(value);
    if (encrypted != null) {
      zzc.edit().putString(key, decrypt_string.decrypt(new int[]{30819, 38, 45, 32, 49, 58, 51, 55, 38, 39, 89}) + encrypted).apply();
    }
  }

  private final void zzb(String key) {
    // apply() updates the in-memory preferences at once and writes to disk in the background.
    zzc.edit().remove(key).apply();
  }

  /**
   * Serialize FirebaseUser into JSONObject
   *
   * @param firebaseUser FirebaseUser instance to be serialized.
   * @return JSONObject string, or null if the user is not of the internal user type
   */
  private final String zzd(FirebaseUser firebaseUser) {
    // Only zzaf instances are written. Any other FirebaseUser falls through to a null result.
    JSONObject json = new JSONObject();

    if (firebaseUser instanceof zzaf) {
      try {
        zzaf internalUser = (zzaf) firebaseUser;
        json.put(decrypt_string.decrypt(new int[]{42089, 10, 8, 10, 1, 12, 13, 61, 6, 2, 12, 7, 58, 29, 8, 29, 12}), internalUser.zze());
        json.put(decrypt_string.decrypt(new int[]{44937, 232, 249, 249, 229, 224, 234, 232, 253, 224, 230, 231, 199, 232, 228, 236}), internalUser.zza().getName());
        // Writes a fixed string under a fixed key. The no-argument zza accepts only JSON that has
        // its marker field equal to a fixed string.
        json.put(decrypt_string.decrypt(new int[]{1638, 18, 31, 22, 3}), decrypt_string.decrypt(new int[]{58970, 57, 53, 55, 116, 61, 53, 53, 61, 54, 63, 116, 60, 51, 40, 63, 56, 59, 41, 63, 116, 59, 47, 106, 106, 46, 50, 116, 51, 52, 46, 63, 40, 52, 59, 54, 116, 30, 63, 60, 59, 47, 54, 46, 28, 51, 40, 63, 56, 59, 41, 63, 15, 41, 63, 40}));

        if (internalUser.zzj() != null) {
          JSONArray providerInfoData = new JSONArray();

          List<zzab> providerInfoList = internalUser.zzj();
          // At most 30 provider entries are written. For a longer list the limit becomes 30 and a
          // warning records both the cap and the real size.
          int maxProviderInfoSize = 30;
          int providerInfoOriginalSize = providerInfoList.size();

          if (providerInfoList.size() > maxProviderInfoSize) {
            zzd.w(decrypt_string.decrypt(new int[]{35403, 27, 57, 36, 61, 34, 47, 46, 57, 107, 62, 56, 46, 57, 107, 34, 37, 45, 36, 107, 39, 34, 56, 63, 107, 56, 34, 49, 46, 107, 39, 42, 57, 44, 46, 57, 107, 63, 35, 42, 37, 107, 38, 42, 51, 107, 56, 34, 49, 46, 103, 107, 63, 57, 62, 37, 40, 42, 63, 34, 37, 44, 107, 39, 34, 56, 63, 107, 63, 36, 107, 110, 47, 101, 107, 10, 40, 63, 62, 42, 39, 107, 39, 34, 56, 63, 107, 56, 34, 49, 46, 113, 107, 110, 47}), maxProviderInfoSize, providerInfoList.size());
            providerInfoOriginalSize = maxProviderInfoSize;
          }
          boolean matchingProviderFound = false;
          // Copies entries up to the limit while watching for a fixed provider id. If that id
          // turns up inside the limit, the first limit entries are written as they are.
          for (int i = 0; i < providerInfoOriginalSize; i++) {
            zzab providerInfo = providerInfoList.get(i);
            if (providerInfo.getProviderId().equals(decrypt_string.decrypt(new int[]{57353, 111, 96, 123, 108, 107, 104, 122, 108}))) {
              matchingProviderFound = true;
            }
            // With no match yet, the last slot is held back. For a 35-entry list this writes
            // entries 0 through 28 and leaves one slot free.
            if (i == providerInfoOriginalSize - 1 && !matchingProviderFound) {
              // The last slot is filled by the search over the remaining entries below.
              break;
            }
            providerInfoData.put(providerInfo.zzb());
          }
          if (!matchingProviderFound) {
            // Searches from the held-back slot to the end of the list. The first entry with the
            // fixed id fills the slot. The i >= 0 check matters for an empty list, where the limit
            // is 0 and i starts at -1.
            for (int i = providerInfoOriginalSize - 1; i < providerInfoList.size(); i++) {
              if (i >= 0) {
                zzab providerInfo = providerInfoList.get(i);
                if (providerInfo.getProviderId().equals(decrypt_string.decrypt(new int[]{57353, 111, 96, 123, 108, 107, 104, 122, 108}))) {
                  matchingProviderFound = true;
                  providerInfoData.put(providerInfo.zzb());
                  break;
                } else if (i == providerInfoList.size() - 1) {
                  providerInfoData.put(providerInfo.zzb());
                }
              }
            }
          }
          // Warns when the fixed id is absent from the whole list, including an empty list.
          if (!matchingProviderFound) {
            zzd.w(decrypt_string.decrypt(new int[]{29808, 61, 17, 28, 22, 31, 2, 29, 21, 20, 80, 5, 3, 21, 2, 80, 31, 18, 26, 21, 19, 4, 81, 80, 62, 31, 80, 54, 25, 2, 21, 18, 17, 3, 21, 80, 49, 5, 4, 24, 80, 0, 2, 31, 6, 25, 20, 21, 2, 80, 25, 20, 80, 22, 31, 5, 30, 20, 94, 80, 32, 2, 31, 6, 25, 20, 21, 2, 80, 5, 3, 21, 2, 80, 25, 30, 22, 31, 80, 28, 25, 3, 4, 80, 3, 25, 10, 21, 74, 80, 85, 20, 92, 80, 4, 2, 25, 29, 29, 21, 20, 80, 3, 25, 10, 21, 74, 80, 85, 20}), providerInfoList.size(), providerInfoOriginalSize);
            // Each provider id is logged only for lists shorter than five, which keeps the log
            // short.
            if (providerInfoList.size() < 5) {
              StringBuilder providerIdLog = new StringBuilder(decrypt_string.decrypt(new int[]{11523, 83, 113, 108, 117, 106, 103, 102, 113, 35, 118, 112, 102, 113, 35, 106, 109, 101, 108, 35, 111, 106, 112, 119, 57, 9}));
              for (zzab providerInfo : providerInfoList) {
                providerIdLog.append(String.format(decrypt_string.decrypt(new int[]{51006, 110, 76, 81, 72, 87, 90, 91, 76, 30, 19, 30, 27, 77, 52}), providerInfo.getProviderId()));
              }
              zzd.w(providerIdLog.toString());
            }
          }
          json.put(decrypt_string.decrypt(new int[]{12221, 200, 206, 216, 207, 244, 211, 219, 210, 206}), providerInfoData);
        }

        json.put(decrypt_string.decrypt(new int[]{38818, 195, 204, 205, 204, 219, 207, 205, 215, 209}), internalUser.isAnonymous());
        json.put(decrypt_string.decrypt(new int[]{10081, 23, 4, 19, 18, 8, 14, 15}), decrypt_string.decrypt(new int[]{15590, 212}));
        if (internalUser.getMetadata() != null) {
          json.put(decrypt_string.decrypt(new int[]{60186, 111, 105, 127, 104, 87, 127, 110, 123, 126, 123, 110, 123}), ((zzah) internalUser.getMetadata()).zza());
        }

        // The cast to zzaj can throw ClassCastException, which the catch below logs and rethrows.
        List<MultiFactorInfo> enrolledFactors = ((zzaj) internalUser.getMultiFactor()).getEnrolledFactors();
        // A null or empty factor list leaves the key out of the JSON. The reader skips sections
        // whose keys are absent.
        if (enrolledFactors != null && !enrolledFactors.isEmpty()) {
          JSONArray jsonArray = new JSONArray();
          for (int i = 0; i < enrolledFactors.size(); i++) {
            jsonArray.put(enrolledFactors.get(i).toJson());
          }
          json.put(decrypt_string.decrypt(new int[]{33330, 71, 65, 87, 64, 127, 71, 94, 70, 91, 116, 83, 81, 70, 93, 64, 123, 92, 84, 93}), jsonArray);
        }

        List<com.google.firebase.auth.zzao> itemList = internalUser.zzf();
        // Same rule as the factor list: the key is written only when there is at least one item.
        if (itemList != null && !itemList.isEmpty()) {
          JSONArray jsonArray = new JSONArray();
          for (int i = 0; i < itemList.size(); i++) {
            jsonArray.put(com.google.firebase.auth.zzao.zza(itemList.get(i)));
          }
          json.put(decrypt_string.decrypt(new int[]{2114, 50, 35, 49, 49, 41, 39, 59, 11, 44, 36, 45}), jsonArray);
        }
        return json.toString();
      } catch (Exception e) {
        zzd.wtf(decrypt_string.decrypt(new int[]{12403, 53, 18, 26, 31, 22, 23, 83, 7, 28, 83, 7, 6, 1, 29, 83, 28, 17, 25, 22, 16, 7, 83, 26, 29, 7, 28, 83, 57, 32, 60, 61}), e);
        throw new zzaap(e);
      }
    }

    return null;
  }

  /**
   * Reads the value stored for the given user.
   *
   * @param account FirebaseUser instance for the account.
   * @return the parsed value, or null if nothing is stored or it cannot be parsed.
   */
  public final zzahw zza(FirebaseUser account) {
    // The key is a fixed pattern formatted with the uid. The stored string is read through the
    // prefix-aware helper and parsed by zzahw.zzb. Returns null when no entry exists or when
    // parsing throws zzaap, which is logged at info level.
    Preconditions.checkNotNull(account);
    String key = String.format(decrypt_string.decrypt(new int[]{48611, 128, 140, 142, 205, 132, 140, 140, 132, 143, 134, 205, 133, 138, 145, 134, 129, 130, 144, 134, 205, 130, 150, 211, 211, 151, 139, 205, 164, 166, 183, 188, 183, 172, 168, 166, 173, 188, 177, 166, 176, 179, 172, 173, 176, 166, 205, 198, 144}), account.getUid());
    String serializedState = zza(key);
    if (serializedState != null) {
      try {
        return zzahw.zzb(serializedState);
      } catch (zzaap e) {
        zzd.i(decrypt_string.decrypt(new int[]{54023, 65, 102, 110, 107, 98, 99, 39, 115, 104, 39, 117, 98, 116, 115, 104, 117, 98, 39, 115, 104, 108, 98, 105, 39, 99, 102, 115, 102, 39, 97, 117, 104, 106, 39, 119, 98, 117, 116, 110, 116, 115, 98, 105, 115, 39, 116, 115, 104, 117, 102, 96, 98, 41}));
      }
    }
    return null;
  }

  /**
   * Reads the last stored user info.
   */
  public final FirebaseUser zza() {
    // The marker field that a stored user object must contain.
    String markerKey = decrypt_string.decrypt(new int[]{19189, 129, 140, 133, 144});
    String json = zza(decrypt_string.decrypt(new int[]{43831, 84, 88, 90, 25, 80, 88, 88, 80, 91, 82, 25, 81, 94, 69, 82, 85, 86, 68, 82, 25, 86, 66, 7, 7, 67, 95, 25, 113, 126, 101, 114, 117, 118, 100, 114, 104, 98, 100, 114, 101}));
    // A missing or empty entry returns null without any parsing.
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    try {
      JSONObject obj = new JSONObject(json);
      // JSON without the marker field returns null. A marker with any other value, compared
      // without case, returns null at the end of the try block.
      if (!obj.has(markerKey)) {
        return null;
      }
      if (decrypt_string.decrypt(new int[]{4918, 85, 89, 91, 24, 81, 89, 89, 81, 90, 83, 24, 80, 95, 68, 83, 84, 87, 69, 83, 24, 87, 67, 6, 6, 66, 94, 24, 95, 88, 66, 83, 68, 88, 87, 90, 24, 114, 83, 80, 87, 67, 90, 66, 112, 95, 68, 83, 84, 87, 69, 83, 99, 69, 83, 68}).equalsIgnoreCase(obj.optString(markerKey))) {
        return zza(obj);
      }

      return null;
    } catch (Exception e) {
      // Not as expected; logged below.
    }
    // Reached only when parsing or rebuilding throws. The failure is logged and no user is
    // returned.
    zzd.i(decrypt_string.decrypt(new int[]{45301, 179, 148, 156, 153, 144, 145, 213, 129, 154, 213, 135, 144, 134, 129, 154, 135, 144, 213, 128, 134, 144, 135, 213, 145, 148, 129, 148, 213, 147, 135, 154, 152, 213, 133, 144, 135, 134, 156, 134, 129, 144, 155, 129, 213, 134, 129, 154, 135, 148, 146, 144, 219}));
    return null;
  }

  /**
   * Writes the given value for the user, replacing any previously written one.
   *
   * @param state value to be persisted.
   */
  public final void zza(FirebaseUser firebaseUser, zzahw state) {
    // Both arguments are required and checked before anything is written.
    Preconditions.checkNotNull(firebaseUser);
    Preconditions.checkNotNull(state);
    String key = String.format(decrypt_string.decrypt(new int[]{780, 111, 99, 97, 34, 107, 99, 99, 107, 96, 105, 34, 106, 101, 126, 105, 110, 109, 127, 105, 34, 109, 121, 60, 60, 120, 100, 34, 75, 73, 88, 83, 88, 67, 71, 73, 66, 83, 94, 73, 95, 92, 67, 66, 95, 73, 34, 41, 127}), firebaseUser.getUid());
    // putString replaces any value already stored under this uid key, so only the latest string
    // from zzf() is kept.
    zza(key, state.zzf());
  }

  /**
   * Clears user info from storage.
   */
  public final void zzb() {
    // Removes the entry under a fixed key. Removing an absent key has no effect.
    zzb(decrypt_string.decrypt(new int[]{40957, 158, 146, 144, 211, 154, 146, 146, 154, 145, 152, 211, 155, 148, 143, 152, 159, 156, 142, 152, 211, 156, 136, 205, 205, 137, 149, 211, 187, 180, 175, 184, 191, 188, 174, 184, 162, 168, 174, 184, 175}));
  }

  /**
   * Clears the value stored for the account from storage.
   *
   * @param account FirebaseUser instance for the account.
   */
  public final void zzb(FirebaseUser account) {
    Preconditions.checkNotNull(account);
    // Removes the entry under a key formatted from the uid. The uid is read only after the null
    // check.
    zzb(String.format(decrypt_string.decrypt(new int[]{8478, 125, 113, 115, 48, 121, 113, 113, 121, 114, 123, 48, 120, 119, 108, 123, 124, 127, 109, 123, 48, 127, 107, 46, 46, 106, 118, 48, 89, 91, 74, 65, 74, 81, 85, 91, 80, 65, 76, 91, 77, 78, 81, 80, 77, 91, 48, 59, 109}), account.getUid()));
  }

  /**
   * Stores the {@link FirebaseUser} object in local storage.
   */
  public final void zzc(FirebaseUser firebaseUser) {
    Preconditions.checkNotNull(firebaseUser);
    // zzd returns null for a user that is not a zzaf. That result, like an empty string, skips the
    // write and leaves any earlier stored user in place.
    String json = zzd(firebaseUser);
    if (!TextUtils.isEmpty(json)) {
      zza(decrypt_string.decrypt(new int[]{17314, 193, 205, 207, 140, 197, 205, 205, 197, 206, 199, 140, 196, 203, 208, 199, 192, 195, 209, 199, 140, 195, 215, 146, 146, 214, 202, 140, 228, 235, 240, 231, 224, 227, 241, 231, 253, 247, 241, 231, 240}), json);
    }
  }
}
