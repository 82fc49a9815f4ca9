package com.vivo.unionsdk.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Fetches what a shortcut rule shows: its icon picture.
 */
public class RequestHelper {
    public Bitmap build(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return null;
        }
        return new ImageDownloader().downloadBitmap(iconUrl);
    }
}
