package com.qq.e.comm.plugin.files;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * The URI another app (the package installer) opens a file of the SDK by: from Android 7 on a
 * content URI served by FileUriProvider (a file URI would be refused there), before that the
 * file URI.
 */
public class FileUris {

    /** The provider's authority: the host's package name with this suffix. */
    public static final String AUTHORITY_SUFFIX = ".qqfiles";

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY_SUFFIX;
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return new Uri.Builder().scheme("content").authority(getAuthority(context))
                .path(file.getAbsolutePath()).build();
    }
}
