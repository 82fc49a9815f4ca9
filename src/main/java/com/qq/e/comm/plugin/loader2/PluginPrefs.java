/*
 * Holds per-plugin load state in a private SharedPreferences file whose name is the MD5 of a fixed
 * string. Each plugin key gets a fail counter and a crash flag under suffixed keys. The loader
 * sets the flag before a load attempt, and saveFailCount clears it with the result. A flag left
 * behind is turned into the maximum fail count, so that plugin is no longer loaded.
 */
package com.qq.e.comm.plugin.loader2;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Md5Util;

public class PluginPrefs {
    private static final SharedPreferences prefs;

    static {
        Context appContext = PluginManager.getInstance().getAppContext();
        String prefsName = decrypt_string.decrypt(new int[]{24159, 60, 48, 50, 113, 46, 46, 113, 58, 113, 58, 49, 55, 62, 49, 60, 58});

        String hashedPrefsName = Md5Util.stringMd5(prefsName);
        prefs = appContext.getSharedPreferences(hashedPrefsName, Context.MODE_PRIVATE);
    }

    public static int getFailCount(String pluginKey) {
        String key = pluginKey + decrypt_string.decrypt(new int[]{55093, 106, 83, 86});

        return prefs.getInt(key, 0);
    }

    public static void saveFailCount(String pluginKey, int nextCount) {
        SharedPreferences.Editor editor = prefs.edit();

        // Every save clears the crash flag, so a finished load attempt, whether it succeeded or
        // failed, never leaves the flag behind.
        String blacklistFlagKey = pluginKey + decrypt_string.decrypt(new int[]{50101, 234, 192, 214, 208});
        editor.remove(blacklistFlagKey);

        String failCountKey = pluginKey + decrypt_string.decrypt(new int[]{290, 125, 68, 65});

        // Zero or below removes the key, and getFailCount then reads its 0 default.
        if (nextCount <= 0) {
            editor.remove(failCountKey);
        } else {
            editor.putInt(failCountKey, nextCount);
        }
        editor.apply();
    }

    public static boolean consumeBlacklistFlag(String pluginKey) {
        String key = pluginKey + decrypt_string.decrypt(new int[]{6495, 0, 42, 60, 58});
        SharedPreferences store = prefs;
        boolean flag = store.getBoolean(key, false);
        if (flag) {
            String failCountKey = pluginKey + decrypt_string.decrypt(new int[]{11344, 15, 54, 51});
            // Integer.MAX_VALUE makes failCount >= maxRetries hold for any maxRetries, which
            // blocks further loads. Writes go through apply, which commits asynchronously.
            store.edit().remove(key).putInt(failCountKey, Integer.MAX_VALUE).apply();
        }
        return flag;
    }

    public static void markBlacklisted(String pluginKey) {
        String key = pluginKey + decrypt_string.decrypt(new int[]{8853, 202, 224, 246, 240});
        prefs.edit().putBoolean(key, true).apply();
    }
}
