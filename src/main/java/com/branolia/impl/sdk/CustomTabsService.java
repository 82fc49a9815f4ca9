package com.branolia.impl.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.branolia.impl.adview.AdViewController;

/**
 * Opens an ad's link in a browser tab. The app ships no custom tabs library, so the link opens
 * in the default browser over the given activity.
 */
public class CustomTabsService {

    public void openCustomTab(String url, AdViewController controller, Activity activity) {
        if (url == null || activity == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
