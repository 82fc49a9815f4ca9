package com.ss.android.socialbase.appdownloader.settings;

import android.util.SparseArray;

/** Icon urls of downloads by download id, kept for the notifications. */
public class IconUrlCache {
    private static final IconUrlCache INSTANCE = new IconUrlCache();
    private final SparseArray<String> urls = new SparseArray<>();

    public static IconUrlCache getInstance() {
        return INSTANCE;
    }

    public synchronized String getIconUrl(int downloadId) {
        return urls.get(downloadId);
    }

    public synchronized void putIconUrl(int downloadId, String url) {
        urls.put(downloadId, url);
    }
}
