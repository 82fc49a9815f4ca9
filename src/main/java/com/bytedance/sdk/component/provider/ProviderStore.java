/*
 * Stores and reads typed key-value pairs through a content provider, addressing each entry by a
 * URI made of the authority, a base path, a per-type table, the tag and an optional segment.
 * Writes send one value column via update under a class-wide lock, while reads call getType and
 * parse the returned string, falling back to the caller's default. Every public operation first
 * needs a context from ContextHolder and swallows any Throwable, so failures show up only as
 * defaults, no-ops or a null map. String sets are escaped and flattened with toString on write and
 * split back on read, so both sides depend on the same separator and escape token.
 */
package com.bytedance.sdk.component.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.store.ContextHolder;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProviderStore {
  public static boolean hasContext() {
    return ContextHolder.getContext() != null;
  }

  /**
   * Returns null rather than throwing when there is no context or the resolver cannot be fetched;
   * every caller treats null as a silent no-op.
   */
  private static ContentResolver getResolver() {
    try {
      if (!hasContext())
        return null;
      return ContextHolder.getContext().getContentResolver();
    } catch (Throwable ignored) {
    }
    return null;
  }

  public static Context getContext() {
    return ContextHolder.getContext();
  }

  /**
   * Reads AuthorityConfig.authority at call time, so a later AuthorityConfig.refresh changes every
   * URI built afterwards. The same decoded piece is placed before and after the fixed path part.
   */
  private static String buildBaseUri() {
    String authority = AuthorityConfig.authority;
    String string = decrypt_string.decrypt(new int[] { 24363, 4 });
    return authority + string + decrypt_string.decrypt(new int[] { 51017, 61, 22, 58, 57 }) + string;
  }

  /**
   * A null or empty segment maps to a fixed decoded suffix, so entries without a segment share one
   * namespace; otherwise the segment is appended after a decoded prefix.
   */
  private static String buildSegment(String segment) {
    if (TextUtils.isEmpty(segment)) {
      return decrypt_string.decrypt(new int[] { 9784 });
    }
    return decrypt_string.decrypt(new int[] { 50363, 132, 200, 203, 228, 221, 210, 215, 222, 228, 213, 218, 214, 222,
        134 }) + segment;
  }

  /**
   * Tag and segment are concatenated unescaped before Uri.parse, so characters with URI meaning
   * inside them change the parsed path; a null tag becomes the text null.
   */
  private static String buildFullUri(String table, String tag, String segment) {
    return (buildBaseUri()) + table + decrypt_string.decrypt(new int[] { 31425, 238 }) + tag + buildSegment(segment);
  }

  /**
   * Writes the value through the typed put for its class; other types are ignored.
   */
  @SuppressWarnings("unchecked")
  public static void put(String segment, String tag, Object object) {
    // A null value matches no branch and writes nothing. The Set cast is unchecked: a non-String
    // element fails inside putStringSet's loop, where the Throwable is swallowed and nothing is
    // written.
    if (object instanceof Boolean) {
      putBoolean(segment, tag, (Boolean) object);
    } else if (object instanceof String) {
      putString(segment, tag, (String) object);
    } else if (object instanceof Integer) {
      putInt(segment, tag, (Integer) object);
    } else if (object instanceof Long) {
      putLong(segment, tag, (Long) object);
    } else if (object instanceof Float) {
      putFloat(segment, tag, (Float) object);
    } else if (object instanceof Set) {
      putStringSet(segment, tag, (Set<String>) object);
    }
  }

  public static void putBoolean(String segment, String tag, Boolean object) {
    // Writes are serialised on the class object, which all the put methods share; reads and
    // removals take no lock.
    synchronized (ProviderStore.class) {
      if (!hasContext())
        return;
      try {
        ContentResolver contentResolver = getResolver();
        if (contentResolver == null)
          return;
        String table = decrypt_string.decrypt(new int[] { 9958, 132, 137, 137, 138, 131, 135, 136 });
        Uri uri = Uri.parse(buildFullUri(table, tag, segment));
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[] { 46325, 131, 148, 153, 128, 144 }), object);
        // Every write uses update rather than insert; with a null selection, the URI alone picks
        // the entry.
        contentResolver.update(uri, contentValues, null, null);
      } catch (Throwable ignored) {
      }
    }
  }

  public static void putString(String segment, String tag, String object) {
    synchronized (ProviderStore.class) {
      if (!hasContext())
        return;
      try {
        ContentResolver contentResolver = getResolver();
        if (contentResolver == null)
          return;
        String table = decrypt_string.decrypt(new int[] { 49465, 74, 77, 75, 80, 87, 94 });
        Uri uri = Uri.parse(buildFullUri(table, tag, segment));
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[] { 17076, 194, 213, 216, 193, 209 }), object);
        contentResolver.update(uri, contentValues, null, null);
      } catch (Throwable ignored) {
      }
    }
  }

  public static void putInt(String segment, String tag, Integer object) {
    synchronized (ProviderStore.class) {
      if (!hasContext())
        return;
      try {
        ContentResolver contentResolver = getResolver();
        if (contentResolver == null)
          return;
        String table = decrypt_string.decrypt(new int[] { 21130, 227, 228, 254 });
        Uri uri = Uri.parse(buildFullUri(table, tag, segment));
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[] { 58948, 50, 37, 40, 49, 33 }), object);
        contentResolver.update(uri, contentValues, null, null);
      } catch (Throwable ignored) {
      }
    }
  }

  public static void putLong(String segment, String tag, Long object) {
    synchronized (ProviderStore.class) {
      if (!hasContext())
        return;
      try {
        ContentResolver contentResolver = getResolver();
        if (contentResolver == null) {
          return;
        }
        String table = decrypt_string.decrypt(new int[] { 30804, 56, 59, 58, 51 });
        Uri uri = Uri.parse(buildFullUri(table, tag, segment));
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[] { 39711, 105, 126, 115, 106, 122 }), object);
        contentResolver.update(uri, contentValues, null, null);
      } catch (Throwable ignored) {
      }
    }
  }

  public static void putFloat(String segment, String tag, Float object) {
    synchronized (ProviderStore.class) {
      if (!hasContext())
        return;
      try {
        ContentResolver contentResolver = getResolver();
        if (contentResolver == null) {
          return;
        }
        String table = decrypt_string.decrypt(new int[] { 16429, 75, 65, 66, 76, 89 });
        Uri uri = Uri.parse(buildFullUri(table, tag, segment));
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[] { 15298, 180, 163, 174, 183, 167 }), object);
        contentResolver.update(uri, contentValues, null, null);
      } catch (Throwable ignored) {
      }
    }
  }

  public static void putStringSet(String segment, String tag, Set<String> object) {
    synchronized (ProviderStore.class) {
      if (!hasContext())
        return;
      try {
        ContentResolver contentResolver = getResolver();
        if (contentResolver == null) {
          return;
        }
        String table = decrypt_string.decrypt(
            new int[] { 14147, 48, 55, 49, 42, 45, 36, 28, 48, 38, 55 });
        Uri uri = Uri.parse(buildFullUri(table, tag, segment));
        ContentValues contentValues = new ContentValues();
        // A copy is built, so the caller's set is left unchanged; a null entry throws on replace
        // and aborts the whole write.
        Set<String> set = new HashSet<String>();
        // Escape each entry before the set is serialized with toString()
        for (String entry : object) {
          set.add(entry.replace(decrypt_string.decrypt(new int[] { 7085, 129 }), decrypt_string.decrypt(new int[] { 14566, 185, 185, 165,
              169, 171, 171, 167, 185, 185 })));
        }
        // HashSet.toString yields a bracketed, comma-and-space-joined form whose brackets
        // getStringSet strips before splitting; element order is not kept.
        contentValues.put(decrypt_string.decrypt(new int[] { 25345, 119, 96, 109, 116, 100 }), set.toString());
        contentResolver.update(uri, contentValues, null, null);
      } catch (Throwable ignored) {
      }
    }
  }

  public static String getString(String segment, String tag, String def) {
    if (!hasContext())
      return def;
    try {
      ContentResolver contentResolver = getResolver();
      if (contentResolver == null) {
        return def;
      }
      String table = decrypt_string.decrypt(new int[] { 31505, 98, 101, 99, 120, 127, 118 });
      // The provider hands the stored value back as the result of getType
      String type = contentResolver.getType(Uri.parse(buildFullUri(table, tag, segment)));
      // A null type means the provider gave no answer, so the default is returned.
      if (type == null)
        return def;
      // A decoded sentinel or an empty result also means there is no stored value. Example: stored
      // text abc comes back as abc and is returned as is.
      if (!type.equals(decrypt_string.decrypt(new int[] { 64148, 250, 225, 248, 248 })) && !TextUtils.isEmpty(type)) {
        return type;
      }
    } catch (Throwable ignored) {
    }
    return def;
  }

  public static int getInt(String segment, String tag, int def) {
    if (!hasContext())
      return def;
    try {
      ContentResolver contentResolver = getResolver();
      if (contentResolver == null) {
        return def;
      }
      String table = decrypt_string.decrypt(new int[] { 36608, 105, 110, 116 });
      String type = contentResolver.getType(Uri.parse(buildFullUri(table, tag, segment)));
      if (type == null)
        return def;
      if (!type.equals(decrypt_string.decrypt(new int[] { 56130, 44, 55, 46, 46 })) && !TextUtils.isEmpty(type)) {
        // Text that is not a valid int, such as 1.5, throws NumberFormatException, which the catch
        // turns into the default; getLong and getFloat behave the same way.
        return Integer.parseInt(type);
      }
    } catch (Throwable ignored) {
    }
    return def;
  }

  public static float getFloat(String segment, String tag, float def) {
    if (!hasContext())
      return def;
    try {
      ContentResolver contentResolver = getResolver();
      if (contentResolver == null) {
        return def;
      }
      String table = decrypt_string.decrypt(new int[] { 51465, 111, 101, 102, 104, 125 });
      String type = contentResolver.getType(Uri.parse(buildFullUri(table, tag, segment)));
      if (type == null)
        return def;
      if (!type.equals(decrypt_string.decrypt(new int[] { 56266, 164, 191, 166, 166 })) && !TextUtils.isEmpty(type)) {
        return Float.parseFloat(type);
      }
    } catch (Throwable ignored) {
    }
    return def;
  }

  public static boolean getBoolean(String segment, String tag, boolean def) {
    if (!hasContext())
      return def;
    try {
      ContentResolver contentResolver = getResolver();
      if (contentResolver == null) {
        return def;
      }
      String table = decrypt_string.decrypt(new int[] { 4728, 26, 23, 23, 20, 29, 25, 22 });
      String type = contentResolver.getType(Uri.parse(buildFullUri(table, tag, segment)));
      if (type == null)
        return def;
      if (!type.equals(decrypt_string.decrypt(new int[] { 34535, 137, 146, 139, 139 })) && !TextUtils.isEmpty(type)) {
        // parseBoolean returns true only for true in any letter case, so any other non-sentinel
        // text yields false rather than the default.
        return Boolean.parseBoolean(type);
      }
    } catch (Throwable ignored) {
    }
    return def;
  }

  public static long getLong(String segment, String tag, long def) {
    if (!hasContext())
      return def;
    try {
      ContentResolver contentResolver = getResolver();
      if (contentResolver == null) {
        return def;
      }
      String table = decrypt_string.decrypt(new int[] { 21009, 125, 126, 127, 118 });
      String type = contentResolver.getType(Uri.parse(buildFullUri(table, tag, segment)));
      if (type == null)
        return def;
      if (!type.equals(decrypt_string.decrypt(new int[] { 13631, 81, 74, 83, 83 })) && !TextUtils.isEmpty(type)) {
        return Long.parseLong(type);
      }
    } catch (Throwable ignored) {
    }
    return def;
  }

  public static Set<String> getStringSet(String segment, String tag, Set<String> def) {
    // Separator for splitting the flattened set; escaped occurrences inside entries are restored
    // to this text.
    String separator = decrypt_string.decrypt(new int[] { 40335, 163, 175 });
    if (!hasContext())
      return def;
    try {
      ContentResolver contentResolver = getResolver();
      if (contentResolver == null) {
        return def;
      }
      String table = decrypt_string.decrypt(new int[] { 4825, 170, 173, 171, 176, 183, 190,
          134, 170, 188, 173 });
      String type = contentResolver.getType(Uri.parse(buildFullUri(table, tag, segment)));
      if (type == null)
        return def;
      if (type.equals(decrypt_string.decrypt(new int[] { 45151, 49, 42, 51, 51 })))
        return def;
      if (TextUtils.isEmpty(type))
        return def;
      // The value must pass a decoded pattern check before it is unwrapped; anything else yields
      // the default.
      if (!type.matches(decrypt_string.decrypt(new int[] { 62745, 69, 66, 55, 51, 69, 68 })))
        return def;
      // Drops the first and last characters, the brackets added by toString, then splits on the
      // separator. For a stored empty set that passes the pattern, [] becomes an empty string,
      // split returns one empty entry, and the result holds a single empty string.
      String[] arr = type.substring(1, type.length() - 1).split(separator);
      Set<String> set = new HashSet<String>();
      for (String entry : arr) {
        // Undoes the escaping from putStringSet, so entries that held the separator get it back.
        set.add(entry.replace(decrypt_string.decrypt(new int[] { 45683, 44, 44, 48, 60, 62, 62, 50, 44, 44 }), separator));
      }
      return set;
    } catch (Throwable ignored) {
    }
    return def;
  }

  public static void remove(String segment, String tag) {
    if (!hasContext())
      return;
    try {
      ContentResolver contentResolver = getResolver();
      if (contentResolver == null) {
        return;
      }
      String table = decrypt_string.decrypt(new int[] { 1193, 197, 198, 199, 206 });
      Uri uri = Uri.parse(buildFullUri(table, tag, segment));
      // Deletes through its own decoded table segment rather than one of the per-type tables used
      // by the puts.
      contentResolver.delete(uri, null, null);
    } catch (Throwable ignored) {
    }
  }

  public static void removeAll(String segment) {
    if (!hasContext())
      return;
    try {
      ContentResolver contentResolver = getResolver();
      if (contentResolver == null) {
        return;
      }
      // Built without a tag, so the delete targets the whole segment; an empty segment falls back
      // to the shared default from buildSegment.
      String query = buildBaseUri()
          + (decrypt_string.decrypt(new int[] { 23600, 83, 92, 85, 81, 94 }))
          + buildSegment(segment);
      Uri uri = Uri.parse(query);
      contentResolver.delete(uri, null, null);
    } catch (Throwable ignored) {
    }
  }

  public static Map<String, ?> getAll(String segment) {
    String separator = decrypt_string.decrypt(new int[] { 36865, 45, 33 });
    String setChange = decrypt_string.decrypt(
        new int[] { 61662, 129, 129, 157, 145, 147, 147, 159, 129, 129 });
    Cursor cursor = null;
    Map<String, Object> objectMap = null;
    // Returns null, not an empty map, when there is no context or resolver and when reading fails.
    // An empty map means the provider returned a null cursor or no rows.
    if (!hasContext())
      return objectMap;
    try {
      ContentResolver contentResolver = getResolver();
      if (contentResolver == null) {
        return objectMap;
      }
      String tableUri = decrypt_string.decrypt(new int[] { 13197, 234, 232, 249, 210, 236, 225, 225 });
      cursor = contentResolver.query(
          Uri.parse(buildBaseUri() + tableUri + buildSegment(segment)), null, null,
          null,
          null);
      // Created before the cursor check, so a null or empty cursor still yields an empty map.
      objectMap = new HashMap<String, Object>();
      if (cursor != null && cursor.moveToFirst()) {
        // Column indices are resolved once and reused for every row.
        int key = cursor.getColumnIndex(
            decrypt_string.decrypt(new int[] { 51023, 44, 58, 61, 60, 32, 61, 16, 33, 46, 34, 42 }));
        int type = cursor.getColumnIndex(
            decrypt_string.decrypt(new int[] { 54391, 20, 2, 5, 4, 24, 5, 40, 3, 14, 7, 18 }));
        int value = cursor.getColumnIndex(
            decrypt_string.decrypt(
                new int[] { 10918, 197, 211, 212, 213, 201, 212, 249, 208, 199, 202, 211, 195 }));
        do {
          String name = cursor.getString(key);
          // A null type string throws on equalsIgnoreCase, and the catch then discards the whole
          // map.
          String typeStr = cursor.getString(type);
          Object valueObj = null;
          if (typeStr.equalsIgnoreCase(decrypt_string.decrypt(new int[] { 4598, 133, 130, 132, 159, 152, 145 }))) {
            String rawValue = cursor.getString(value);
            // Only a value that both contains the escape token and matches the pattern is rebuilt
            // as a set; any other value of this type stays a plain string.
            if (rawValue.contains(setChange) && rawValue.matches(decrypt_string.decrypt(new int[] { 24752, 236, 235, 158, 154, 236, 237 }))) {
              String[] arr = rawValue.substring(1, rawValue.length() - 1).split(separator);
              Set<String> set = new HashSet<String>();
              for (String s : arr) {
                set.add(s.replace(setChange, separator));
              }
              valueObj = set;
            } else {
              valueObj = rawValue;
            }
          } else if (typeStr.equalsIgnoreCase(decrypt_string.decrypt(
              new int[] { 51650, 160, 173, 173, 174, 167, 163, 172 }))) {
            valueObj = cursor.getString(value);
          } else if (typeStr.equalsIgnoreCase(decrypt_string.decrypt(new int[] { 52432, 185, 190, 164 }))) {
            valueObj = cursor.getInt(value);
          } else if (typeStr.equalsIgnoreCase(decrypt_string.decrypt(new int[] { 24398, 34, 33, 32, 41 }))) {
            valueObj = cursor.getLong(value);
          } else if (typeStr.equalsIgnoreCase(decrypt_string.decrypt(new int[] { 57974, 16, 26, 25, 23, 2 }))) {
            valueObj = cursor.getFloat(value);
          } else if (typeStr.equalsIgnoreCase(decrypt_string.decrypt(
              new int[] { 38830, 221, 218, 220, 199, 192, 201, 241, 221, 203, 218 }))) {
            // This type is kept as the raw flattened string rather than being split into a set.
            valueObj = cursor.getString(value);
          }

          // Rows with an unrecognised type are stored with a null value; a repeated key keeps the
          // last row's value.
          objectMap.put(name, valueObj);
        } while (cursor.moveToNext());
      }
    } catch (Throwable ignored) {
      // A failed read yields no map at all
      objectMap = null;
    } finally {
      // Closes the cursor whether the loop finished or threw.
      if (cursor != null && !cursor.isClosed())
        cursor.close();
    }
    return objectMap;
  }
}
