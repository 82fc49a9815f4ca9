package com.efs.sdk.base.core.util;

import android.content.Context;

import java.io.File;

/** Where the efs SDK keeps its files. */
public final class CacheDirUtil {
    public static File getCacheDir(Context context) {
        return new File(context.getFilesDir(), "efs");
    }

    /** The folder older versions used for the app id; it is removed when found. */
    public static File getLegacyCacheDir(Context context, String appId) {
        return new File(context.getCacheDir(), "efs_" + appId);
    }
}
