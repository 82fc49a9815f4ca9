/*
 * Lazily opens one private SharedPreferences file for the process, using double-checked locking on
 * a volatile field.
 */
package com.vivo.ad.config2;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

class PrefsHolder {
    private static volatile SharedPreferences prefs;

    static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                if (prefs == null) {
                    // The first caller's context opens the file and later contexts are ignored;
                    // mode 0 is Context.MODE_PRIVATE.
                    prefs = context.getSharedPreferences(decrypt_string.decrypt(new int[]{41723, 136, 158, 152, 142, 137, 158, 164, 154, 139, 139, 136, 143, 148, 137, 158, 164, 152, 154, 152, 147, 158}), 0);
                }
            }
        }
        return prefs;
    }
}
