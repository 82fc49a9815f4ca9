package com.bytedance.sdk.component.adexpress.cache;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.core.manager.AdManagerHolder;

import java.io.File;

/**
 * Where the express caches keep their files: the root under the app's files directory and the
 * app's cache directory. Null while no context is known.
 */
public class CacheDirProvider {

    public static File getRootDir() {
        Context context = AdManagerHolder.getInstance().getManager().getContext();
        return context == null ? null : context.getFilesDir();
    }

    public static File getCacheDir() {
        Context context = AdManagerHolder.getInstance().getManager().getContext();
        return context == null ? null : context.getCacheDir();
    }
}
