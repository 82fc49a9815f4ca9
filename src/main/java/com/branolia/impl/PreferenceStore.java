/*
 * Stores typed values in Android SharedPreferences and reads them back, with ConfigKey supplying
 * the name and expected type. Instances use a file named after the SDK key. The static
 * Context-based methods use one other file, opened lazily and cached for the whole process. Every
 * write that creates its own editor ends in commitEditor. That method picks a synchronous commit,
 * an apply, or a background task depending on the thread. It uses a static SdkCore set by the most
 * recent constructor call.
 */
package com.branolia.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.common.decrypt_string;

import java.util.Set;

/**
 * Utility class to handle the storage and persistence of SDK preferences.
 */
public final class PreferenceStore
{
    private final SharedPreferences preferences;

    public PreferenceStore(final SdkCore sdk) {
        // The file name is a fixed prefix plus the SDK key, so each SDK key gets its own
        // preferences file.
        this.preferences = SdkCore.getAppContext().getSharedPreferences(decrypt_string.decrypt(new int[]{57271, 212, 216, 218, 153, 214, 199, 199, 135, 135, 219, 216, 193, 222, 217, 153, 196, 211, 220, 153, 199, 197, 210, 209, 210, 197, 210, 217, 212, 210, 196, 153}) + sdk.getSdkKey(), Context.MODE_PRIVATE);
        // Static, so every instance and every static caller share the SdkCore from whichever
        // PreferenceStore was built last; commitEditor depends on it.
        PreferenceStore.sdk = sdk;
    }
    
    private static SharedPreferences cachedPreferences;
    private static SdkCore sdk;
    
    private static SharedPreferences getPreferences(final Context context) {
        // Opened once with the first context passed in; later calls return the same object
        // whatever context they pass.
        if (cachedPreferences == null) {
            cachedPreferences = context.getSharedPreferences(decrypt_string.decrypt(new int[]{41075, 16, 28, 30, 93, 18, 3, 3, 67, 67, 31, 28, 5, 26, 29, 93, 0, 23, 24, 93, 0, 27, 18, 1, 22, 23}), Context.MODE_PRIVATE);
        }
        return PreferenceStore.cachedPreferences;
    }
    
    public void clearAll(final SharedPreferences pref) {
        final SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        commitEditor(editor);
    }
    
    /**
     * Off the main thread, the write is committed synchronously. On the main thread it is applied
     * asynchronously when no SDK or dispatcher is available; otherwise commit runs as a background
     * task, so the main thread never blocks on disk.
     */
    public static void commitEditor(final SharedPreferences.Editor editor) {
        try {
            if (!Utils.isMainThread()) {
                editor.commit();
            }
            else if (PreferenceStore.sdk == null || PreferenceStore.sdk.getTaskDispatcher() == null) {
                editor.apply();
            }
            else {
                // On the main thread the commit is handed to the SDK's task dispatcher
                PreferenceStore.sdk.getTaskDispatcher().submit(new CallbackTask(PreferenceStore.sdk, true, decrypt_string.decrypt(new int[]{1312, 67, 79, 77, 77, 73, 84, 115, 72, 65, 82, 69, 68, 112, 82, 69, 70, 69, 82, 69, 78, 67, 69, 83, 99, 72, 65, 78, 71, 69, 83}), editor::commit), TaskDispatcher.Level2.BACKGROUND);
            }
        }
        catch (Throwable t) {
            // Failures never propagate to the caller; they are logged and then reported to the
            // event tracker.
            Logger2.logErrorDetailed(decrypt_string.decrypt(new int[]{56522, 153, 162, 171, 184, 175, 174, 154, 184, 175, 172, 175, 184, 175, 164, 169, 175, 185, 135, 171, 164, 171, 173, 175, 184}), decrypt_string.decrypt(new int[]{33157, 208, 235, 228, 231, 233, 224, 165, 241, 234, 165, 228, 245, 245, 233, 252, 165, 230, 237, 228, 235, 226, 224, 246}), t);
            try {
                // Any failure in this second report is swallowed, so the catch block itself cannot
                // throw.
                PreferenceStore.sdk.getEventTracker().logErrorWithMessage(decrypt_string.decrypt(new int[]{56522, 153, 162, 171, 184, 175, 174, 154, 184, 175, 172, 175, 184, 175, 164, 169, 175, 185, 135, 171, 164, 171, 173, 175, 184}), decrypt_string.decrypt(new int[]{59277, 253, 232, 255, 254, 228, 254, 249, 206, 229, 236, 227, 234, 232, 254}), t);
            }
            catch (final Throwable t2) {}
        }
    }
    
    public static Object getValue(final ConfigKey key, final Object defaultValue, final Context context) {
        return getValue(key.getName(), defaultValue, key.getType(), getPreferences(context));
    }
    
    public static Object getValue(final ConfigKey key, final Object defaultValue, final SharedPreferences preferences, final boolean logErrors) {
        return getValue(key.getName(), defaultValue, key.getType(), preferences, logErrors);
    }
    
    public static Object getValue(final String key, final Object defaultValue, final Class type, final SharedPreferences preferences) {
        return getValue(key, defaultValue, type, preferences, true);
    }
    
    /**
     * Disk reads are allowed under StrictMode only for this call, and the old policy is restored
     * in finally. An absent key, a null read, an unlisted type or any exception all return
     * defaultValue. For example, reading a key stored as a String with type Integer makes getInt
     * throw a ClassCastException, which is caught, and the default is returned.
     */
    public static Object getValue(final String key, final Object defaultValue, final Class type, final SharedPreferences preferences, final boolean logErrors) {
        final StrictMode.ThreadPolicy oldThreadPolicy = StrictMode.allowThreadDiskReads();
        try {
            if (preferences.contains(key)) {
                Object defValue = null;
                if (Boolean.class.equals(type)) {
                    defValue = ((defaultValue != null) ? preferences.getBoolean(key, (boolean) defaultValue) : preferences.getBoolean(key, false));
                }
                else if (Float.class.equals(type)) {
                    defValue = ((defaultValue != null) ? preferences.getFloat(key, (float)defaultValue) : preferences.getFloat(key, 0.0f));
                }
                else if (Integer.class.equals(type)) {
                    // A Long default is narrowed to int, so a default of 5L becomes 5; any other
                    // default is unboxed as an int.
                    defValue = ((defaultValue != null) ? preferences.getInt(key, defaultValue.getClass().equals(Long.class) ? ((Long)defaultValue).intValue() : ((int)defaultValue)) : preferences.getInt(key, 0));
                }
                else if (Long.class.equals(type)) {
                    // Mirrors the Integer case: an Integer default such as 7 is widened to 7L.
                    defValue = ((defaultValue != null) ? preferences.getLong(key, defaultValue.getClass().equals(Integer.class) ? ((Integer)defaultValue).longValue() : ((long)defaultValue)) : preferences.getLong(key, 0L));
                }
                else if (Double.class.equals(type)) {
                    // Doubles are kept as their raw long bits, matching putValue. Storing 1.5
                    // writes doubleToRawLongBits(1.5), and longBitsToDouble turns it back into
                    // exactly 1.5.
                    defValue = ((defaultValue != null) ? Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits((double)defaultValue))) : Double.longBitsToDouble(preferences.getLong(key, 0L)));
                }
                else if (String.class.equals(type)) {
                    defValue = preferences.getString(key, (String)defaultValue);
                }
                else if (Set.class.isAssignableFrom(type)) {
                    defValue = preferences.getStringSet(key, (Set)defaultValue);
                }
                else {
                    defValue = defaultValue;
                }
                if (defValue != null) {
                    // The cast checks the read value against the key's declared type, and a
                    // mismatch is caught below.
                    return type.cast(defValue);
                }
            }
            return defaultValue;
        }
        catch (final Throwable t) {
            if (logErrors) {
                Logger2.logErrorDetailed(decrypt_string.decrypt(new int[]{5436, 111, 84, 93, 78, 89, 88, 108, 78, 89, 90, 89, 78, 89, 82, 95, 89, 79, 113, 93, 82, 93, 91, 89, 78}), decrypt_string.decrypt(new int[]{20888, 221, 234, 234, 247, 234, 184, 255, 253, 236, 236, 241, 246, 255, 184, 238, 249, 244, 237, 253, 184, 254, 247, 234, 184, 243, 253, 225, 162, 184}) + key, t);
            }
            return defaultValue;
        }
        finally {
            StrictMode.setThreadPolicy(oldThreadPolicy);
        }
    }
    
    public Object getValue(final ConfigKey key, final Object defaultValue) {
        return getValue(key, defaultValue, this.preferences);
    }
    
    public Object getValue(final ConfigKey key, final Object defaultValue, final SharedPreferences preferences) {
        return getValue(key.getName(), defaultValue, key.getType(), preferences);
    }
    
    /**
     * Reads with a null default and then removes the key, so an absent key returns null. The
     * removal is still committed either way.
     */
    public Object popValue(final ConfigKey key) {
        final Object value = this.getValue(key, null);
        this.removeValue(key);
        return value;
    }
    
    /**
     * With a caller-supplied editor, the change is only staged and the caller must commit it;
     * otherwise the method creates its own editor and commits it. A null object removes the key.
     */
    public static void putValue(final String key, final Object object, final SharedPreferences preferences, SharedPreferences.Editor editor) {
        final boolean isUsingSupplyEditor = editor != null;
        if (!isUsingSupplyEditor) {
            editor = preferences.edit();
        }
        if (object != null) {
            if (object instanceof Boolean) {
                editor.putBoolean(key, (boolean)object);
            }
            else if (object instanceof Float) {
                editor.putFloat(key, (float)object);
            }
            else if (object instanceof Integer) {
                editor.putInt(key, (int)object);
            }
            else if (object instanceof Long) {
                editor.putLong(key, (long)object);
            }
            else if (object instanceof Double) {
                final double doubleValue = (double)object;
                editor.putLong(key, Double.doubleToRawLongBits(doubleValue));
            }
            else if (object instanceof String) {
                editor.putString(key, (String)object);
            }
            else if (object instanceof Set) {
                editor.putStringSet(key, (Set)object);
            }
            else {
                // Unsupported types are logged and the method returns before any commit, so
                // nothing is written even with its own editor.
                Logger2.logErrorSimple(decrypt_string.decrypt(new int[]{3546, 137, 178, 187, 168, 191, 190, 138, 168, 191, 188, 191, 168, 191, 180, 185, 191, 169, 151, 187, 180, 187, 189, 191, 168}), decrypt_string.decrypt(new int[]{35363, 118, 77, 66, 65, 79, 70, 3, 87, 76, 3, 83, 86, 87, 3, 71, 70, 69, 66, 86, 79, 87, 3, 85, 66, 79, 86, 70, 3, 76, 69, 3, 74, 77, 85, 66, 79, 74, 71, 3, 87, 90, 83, 70, 25, 3}) + object);
                return;
            }
        }
        else {
            editor.remove(key);
        }
        // Only an editor created here is committed, which lets callers batch several puts into one
        // supplied editor.
        if (!isUsingSupplyEditor) {
            commitEditor(editor);
        }
    }
    
    public static void putValue(final ConfigKey key, final Object object, final Context context) {
        putValue(key.getName(), object, getPreferences(context), null);
    }
    
    public void putValue(final ConfigKey key, final Object object) {
        this.putValue(key, object, this.preferences);
    }

    public void putValue(final ConfigKey key, final Object object, final SharedPreferences preferences) {
        putValue(key.getName(), object, preferences);
    }
    
    public void putValue(final String key, final Object object, final SharedPreferences preferences) {
        putValue(key, object, preferences, null);
    }
    
    public void putValue(final String key, final Object object, final SharedPreferences.Editor editor) {
        // The preferences argument is null here because a supplied editor means it is never read.
        putValue(key, object, null, editor);
    }
    
    public void removeValue(final ConfigKey key) {
        // Goes through commitEditor so removals follow the same thread rules as writes.
        commitEditor(this.preferences.edit().remove(key.getName()));
    }

    /** The same as putValue, under the name other callers use. */
    public static void putConfigValue(final ConfigKey key, final Object object, final Context context) {
        putValue(key, object, context);
    }

    // The same accessors under the names other callers use.

    public Object get(final ConfigKey key) {
        return getValue(key, null);
    }

    public void put(final ConfigKey key, final Object object) {
        putValue(key, object);
    }

    public void remove(final ConfigKey key) {
        removeValue(key);
    }
}
