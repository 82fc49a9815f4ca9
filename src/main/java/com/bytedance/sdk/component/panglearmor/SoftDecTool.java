package com.bytedance.sdk.component.panglearmor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences files of the armor component, opened on the armor context.
 */
public class SoftDecTool {

    public static SharedPreferences getSharedPreferences(String name) {
        Context context = ArmorContext.getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
