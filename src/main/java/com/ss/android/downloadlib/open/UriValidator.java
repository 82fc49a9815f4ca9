package com.ss.android.downloadlib.open;

import android.net.Uri;
import android.text.TextUtils;

/** Whether a link can be handed to an activity: it must name a scheme. */
public class UriValidator {

    public static boolean isValid(Uri uri) {
        return uri != null && !TextUtils.isEmpty(uri.getScheme());
    }
}
