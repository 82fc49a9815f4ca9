package com.branolia.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinWebViewActivity;

/**
 * Opens links of the SDK's own screens.
 */
public class k7 {

    /** Opens the link in the SDK's web view screen, over the given activity. */
    public static void a(Uri uri, Activity activity, SdkCore sdk) {
        if (uri == null || activity == null) return;
        Intent intent = new Intent(activity, AppLovinWebViewActivity.class);
        intent.putExtra(AppLovinWebViewActivity.EXTRA_URL, uri.toString());
        activity.startActivity(intent);
    }
}
