package com.bytedance.crash.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.init.AppContext;

import java.util.UUID;

/**
 * A random id made once per install and kept in the crash SDK's preferences.
 */
public class UniqueIdProvider {

    private static volatile String uniqueId;

    public static String getUniqueId() {
        if (uniqueId != null) {
            return uniqueId;
        }
        synchronized (UniqueIdProvider.class) {
            if (uniqueId == null) {
                Context context = AppContext.getContext();
                if (context == null) {
                    return null;
                }
                SharedPreferences sp = context.getSharedPreferences("npth_unique_id", Context.MODE_PRIVATE);
                String id = sp.getString("unique_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    sp.edit().putString("unique_id", id).apply();
                }
                uniqueId = id;
            }
        }
        return uniqueId;
    }
}
