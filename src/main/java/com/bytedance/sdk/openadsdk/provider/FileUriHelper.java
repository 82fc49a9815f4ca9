package com.bytedance.sdk.openadsdk.provider;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * The uri the installer is given for a downloaded file: the file in the download folder path,
 * named name (name alone when no folder is given).
 */
public class FileUriHelper {

    public static Uri getUriForFile(String path, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File file = TextUtils.isEmpty(path) ? new File(name) : new File(path, name);
        return Uri.fromFile(file);
    }
}
