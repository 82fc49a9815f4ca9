package com.bytedance.sdk.openadsdk.provider;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

import java.io.File;

/**
 * The uri the installer is given for a downloaded file (the downloader passes the file provider's
 * authority and the file's path): a content uri of that provider, or null without an authority,
 * which leaves the choice to the downloader.
 */
public class FileUriHelper {

    public static Uri getUriForFile(String authority, String path) {
        if (TextUtils.isEmpty(authority) || TextUtils.isEmpty(path)) {
            return null;
        }
        return FileProvider.getUriForFile(AppContextHolder.getContext(), authority, new File(path));
    }
}
