package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.x.DownloadSettings;

/**
 * An intent built for a downloaded file (for example a ROM's own installer); it counts only when
 * something on the device resolves it.
 */
public abstract class ResolvableIntent {
    protected final Context context;
    protected final DownloadSettings settings;
    protected final String filePath;

    public ResolvableIntent(Context context, DownloadSettings settings, String filePath) {
        this.context = context;
        this.settings = settings;
        this.filePath = filePath;
    }

    public abstract Intent buildIntent();

    /** The built intent when an activity on the device handles it, else null. */
    public Intent resolve() {
        Intent intent = buildIntent();
        if (intent == null || context == null) {
            return null;
        }
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
