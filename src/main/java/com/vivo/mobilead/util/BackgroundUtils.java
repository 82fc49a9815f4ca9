package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View ids and backgrounds for the views the SDK builds in code.
 */
public class BackgroundUtils {

    /** A fresh view id that clashes with no id of aapt's. */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The see-through window background of the SDK's dialogs. */
    public static Drawable getDialogBackground(Context context) {
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
