package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * Looks resources up by name at run time (the SDK ships no R of its own) and shows short tips.
 */
public class ResourceHelper {

    /** The id of the resource of the type and name in the app's package, or 0. */
    public static int getIdentifier(Context context, String name, String type) {
        if (context == null || name == null || type == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The id of a resource written as "R.type.name", or 0. */
    public static int getIdentifier(Context context, String resName) {
        if (resName == null) {
            return 0;
        }
        String[] parts = resName.split("\\.");
        if (parts.length < 3) {
            return 0;
        }
        return getIdentifier(context, parts[parts.length - 1], parts[parts.length - 2]);
    }

    /** The view with the id written as "R.id.name" in the window, or null. */
    public static View getViewByWindow(Window window, String idName) {
        if (window == null) {
            return null;
        }
        int id = getIdentifier(window.getContext(), idName);
        return id == 0 ? null : window.findViewById(id);
    }

    public static void showTip(Context context, String resName) {
        int id = getIdentifier(context, resName);
        if (id != 0) {
            showTipStr(context, context.getString(id));
        } else {
            showTipStr(context, resName);
        }
    }

    public static void showTipStr(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
