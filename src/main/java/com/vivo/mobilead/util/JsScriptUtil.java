package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * The script injected into an ad's page once it shows: the ad's script, called with its
 * parameters when it names a function.
 */
public class JsScriptUtil {

    public static String build(Context context, String script, String params) {
        if (TextUtils.isEmpty(script)) {
            return "";
        }
        if (TextUtils.isEmpty(params)) {
            return script;
        }
        return script + "(" + params + ")";
    }
}
