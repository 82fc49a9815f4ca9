package com.ss.android.downloadlib.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens a quick app through its open link; true when an activity took it. */
public class AppLaunchHelper {

    public static boolean openQuickApp(Context context, String openUrl) {
        if (context == null || TextUtils.isEmpty(openUrl)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!JsonUtils2.canResolveIntent(context, intent)) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
