package com.qq.e.comm.plugin.info.provider;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The SDK's own user id for this app install: made once and kept in the app's preferences.
 */
public class AdUtil {

    private static final String PREFS = "gdt_user";
    private static final String KEY_USER_ID = "uid";

    private static final AdUtil INSTANCE = new AdUtil();

    public static AdUtil getInstance() {
        return INSTANCE;
    }

    public synchronized String getUserId(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, id).apply();
        }
        return id;
    }
}
