/*
 * Turns a JSON description into an Android Intent aimed at the file at filePath. buildIntent reads
 * an action, an optional category, flags, a URI template for the data, a key under which to put
 * the path, and two parallel objects holding extras and their type names. With no action it
 * returns null. Otherwise addExtras walks the extras and hands each key to putTypedExtra, which
 * chooses the putExtra overload from the type name. The json field is set once in the constructor
 * and is only read afterwards.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonIntentBuilder extends ResolvableIntent {
    /**
     * Caller-supplied description; buildIntent uses only opt* getters, so a missing key yields "",
     * the given default or null rather than an exception.
     */
    private final JSONObject json;

    public JsonIntentBuilder(Context context, DownloadSettings settings, String filePath, JSONObject json) {
        super(context, settings, filePath);
        this.json = json;
    }

    @Override
    public Intent buildIntent() {
        String action = this.json.optString(decrypt_string.decrypt(new int[]{38703, 78, 76, 91, 70, 64, 65}));
        String category = this.json.optString(decrypt_string.decrypt(new int[]{58292, 215, 213, 192, 209, 211, 219, 198, 205}));
        // When the key is missing, the fixed default is used; setFlags below replaces the intent's
        // flags rather than adding to them.
        int flags = this.json.optInt(decrypt_string.decrypt(new int[]{14589, 155, 145, 156, 154, 142}), 1342210048);
        String pathExtraKey = this.json.optString(decrypt_string.decrypt(new int[]{52594, 2, 19, 6, 26, 45, 23, 10, 6, 0, 19, 45, 25, 23, 11}));
        String dataFormat = this.json.optString(decrypt_string.decrypt(new int[]{33774, 158, 143, 154, 134, 177, 138, 143, 154, 143, 177, 133, 139, 151}));
        JSONObject extras = this.json.optJSONObject(decrypt_string.decrypt(new int[]{6670, 107, 118, 122, 124, 111}));
        JSONObject extraTypes = this.json.optJSONObject(decrypt_string.decrypt(new int[]{25798, 163, 190, 178, 180, 167, 153, 178, 191, 182, 163}));
        // An intent cannot be built without an action, so the caller gets null and the other
        // values read above go unused.
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (!TextUtils.isEmpty(dataFormat)) {
            try {
                intent.setData(Uri.parse(String.format(dataFormat, this.filePath)));
            } catch (Throwable unused) {
            }
        }
        intent.setFlags(flags);
        if (!TextUtils.isEmpty(pathExtraKey)) {
            intent.putExtra(pathExtraKey, this.filePath);
        }
        // Extras are added last, so an extra whose key equals pathExtraKey overwrites the path put
        // just above.
        addExtras(intent, extras, extraTypes);
        return intent;
    }

    // Copies each value of extras into the intent, typed by the matching entry of extraTypes
    private static void addExtras(Intent intent, JSONObject extras, JSONObject extraTypes) {
        // Both objects must exist and hold the same number of keys; a count mismatch skips every
        // extra, not just the unmatched ones. A key with no type entry gets "" from optString,
        // which matches no type name in putTypedExtra, so nothing is added for it.
        if (extras != null && extraTypes != null && extras.length() == extraTypes.length()) {
            if (intent != null) {
                Iterator<String> keys = extras.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String typeName = extraTypes.optString(key);
                        if (typeName != null) {
                            putTypedExtra(extras, key, typeName, intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses among five putExtra overloads (double, String, int, long, boolean) and reads the
     * value with the matching opt getter, so a missing or unconvertible value becomes NaN, "", 0,
     * 0 or false respectively.
     */
    private static void putTypedExtra(JSONObject extras, String key, String typeName, Intent intent) {
        // The selector stays outside 0–4 unless a name matches; each case checks the hash first
        // and then confirms with equals, so an unknown name or a hash collision falls through and
        // adds nothing.
        char c = 65535;
        switch (typeName.hashCode()) {
            case -1325958191:
                if (typeName.equals(decrypt_string.decrypt(new int[]{3275, 175, 164, 190, 169, 167, 174}))) {
                    c = 0;
                    break;
                }
                break;
            case -891985903:
                if (typeName.equals(decrypt_string.decrypt(new int[]{39149, 158, 153, 159, 132, 131, 138}))) {
                    c = 1;
                    break;
                }
                break;
            case 104431:
                if (typeName.equals(decrypt_string.decrypt(new int[]{32974, 167, 160, 186}))) {
                    c = 2;
                    break;
                }
                break;
            case 3327612:
                if (typeName.equals(decrypt_string.decrypt(new int[]{34249, 165, 166, 167, 174}))) {
                    c = 3;
                    break;
                }
                break;
            case 64711720:
                if (typeName.equals(decrypt_string.decrypt(new int[]{45827, 97, 108, 108, 111, 102, 98, 109}))) {
                    c = 4;
                    break;
                }
                break;
        }
        if (c == 0) {
            intent.putExtra(key, extras.optDouble(key));
        } else if (c == 1) {
            intent.putExtra(key, extras.optString(key));
        } else if (c == 2) {
            intent.putExtra(key, extras.optInt(key));
        } else if (c == 3) {
            intent.putExtra(key, extras.optLong(key));
        } else if (c == 4) {
            intent.putExtra(key, extras.optBoolean(key));
        }
    }
}
